/*
 * Writes one model cell's value into a POI cell according to the model cell's type. Formulas are
 * tried as given, then with ";" turned into ",", then stored as text; dates and times go through
 * DatesConverter; rich text is flattened to a string with the English locale. List cells are
 * resolved to option text through ListResolver or, for a range selection, unpacked into a plain
 * cell and written by a recursive call. A value of the wrong Java type leaves the target
 * untouched, except for BOOLEAN, which writes false.
 */
package com.dalralix.software.spreadsheets.utils.excelexport;

import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;
import com.dalralix.software.spreadsheets.model.common.CellValueType;
import com.dalralix.software.spreadsheets.model.common.list.ListType;
import com.dalralix.software.spreadsheets.model.common.list.SpreadsheetList;
import com.dalralix.software.spreadsheets.utils.IMentionResolver;
import com.dalralix.software.spreadsheets.utils.common.DatesConverter;
import com.dalralix.software.spreadsheets.utils.common.RichTextConverter;
import com.dalralix.software.spreadsheets.utils.common.lists.ListItemRange;
import com.dalralix.software.spreadsheets.utils.common.lists.ListResolver;

import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.apache.poi.ss.formula.FormulaParseException;
import org.apache.poi.ss.usermodel.Cell;

public class CellsValues
{

    private final RichTextConverter richTextConverter;
    private final DatesConverter    datesConverter;
    private final ListResolver      listResolver;
    private final Gson 				gson;

    /**
     * The converters and Gson are built once and reused for every cell this instance writes.
     */
    public CellsValues(final IMentionResolver mentionResolverService)
    {
        this.richTextConverter = new RichTextConverter(mentionResolverService);
        this.datesConverter = new DatesConverter();
        this.listResolver = new ListResolver();
        this.gson = new Gson();
    }

    public void set(final Cell target, final com.dalralix.software.spreadsheets.model.common.Cell reference, final List<SpreadsheetList> spreadsheetLists)
    {
    	 
        // A null type or value writes nothing, even for BOOLEAN.
        if ((reference.getType() != null) && (reference.getValue() != null))
        {
            switch (reference.getType())
            {
                case FORMULA:
                    // An empty formula string writes nothing.
                    if ((reference.getValue() != null) && reference.getValue() instanceof String && !((String) reference.getValue()).isEmpty())
                    {
                        try
                        {
                        	// Try the formula as it is
                        	target.setCellFormula((String) reference.getValue());
                        }
                        catch (final FormulaParseException e)
                        {
                        	// Retry with ";" separators replaced by ",", then fall back to plain text
							try {
								// Turns "SUM(A1;A2)" into "SUM(A1,A2)"; semicolons inside quoted
								// text in the formula are replaced too.
								String formula = ((String) reference.getValue()).replaceAll(";", ",");
								target.setCellFormula(formula);
                            }
							catch ( FormulaParseException e1) 
							{
                                // The last fallback keeps the raw formula as text so the content
                                // is not lost.
                                target.setCellValue((String) reference.getValue());
                            }
                        }
                    }
                    break;
                case ERROR:
                    // Only string error values are written, as text.
                    if (reference.getValue() instanceof String)
                    {
                        target.setCellValue((String) reference.getValue());
                    }
                    break;
                case DATE:
                    // parseDate returns null for a non-string value, and the null check then skips
                    // the write; the same holds for TIME and DATE_TIME.
                    final Date date = this.parseDate(reference.getValue());
                    if (date != null)
                    {
                        target.setCellValue(date);
                    }
                    break;
                case TIME:
                    final Date time = this.parseTime(reference.getValue());
                    if (time != null)
                    {
                        target.setCellValue(time);
                    }
                    break;
                case DATE_TIME:
                    final Date dateTime = this.parseDateTime(reference.getValue());
                    if (dateTime != null)
                    {
                        target.setCellValue(dateTime);
                    }
                    break;
                case NUMBER:
                    if (reference.getValue() instanceof Number)
                    {
                        // Any Number is stored as a double, so a Long 3 becomes 3.0.
                        target.setCellValue(((Number) reference.getValue()).doubleValue());
                    }
                    break;
                case RICH_TEXT:
                    // The locale is fixed to English whatever the user's locale.
                    final String stringValue = toString(reference.getValue(), Locale.ENGLISH);
                    if (stringValue != null)
                    {
                        target.setCellValue(stringValue);
                    }
                    break;
                case BOOLEAN:
                    // Any non-Boolean value, including the string "true", is written as false.
                    target.setCellValue((reference.getValue() instanceof Boolean) ? (Boolean) reference.getValue() : false);
                    break;
                case LIST:
                	final Object value = reference.getValue();
                	
                    // A Gson map whose "_listType" is RANGE carries the real cell data; a map
                    // lacking that key fails here.
                    if(value instanceof LinkedTreeMap && ((LinkedTreeMap)value).get("_listType").toString().equals(ListType.RANGE.toString()))
                    {
                    	// Round-trips the map through JSON to get a typed ListItemRange.
                    	ListItemRange selectedListRange = gson.fromJson(gson.toJson(value), ListItemRange.class);
                    	com.dalralix.software.spreadsheets.model.common.Cell listCell = new com.dalralix.software.spreadsheets.model.common.Cell();
                    	listCell.setValue(selectedListRange.get_cellData().get_value());
                    	listCell.setType(selectedListRange.get_cellData().get_type());
                    	// The inner cell's own type picks the branch on this call, so a nested
                    	// LIST recurses again.
                    	this.set(target, listCell,  spreadsheetLists);
                    }
                    else {
                    	// Strings and TEXT maps resolve to option text; an unresolved selection
                    	// writes the empty string rather than leaving the cell blank.
                    	target.setCellValue(this.listResolver.getListValue(value, spreadsheetLists));
                    }
                    break;
                // Other types leave the target untouched.
                default:
                    break;
            }
        }
    }

    /**
     * Null for non-strings, which makes the RICH_TEXT branch skip the write.
     */
    private String toString(final Object value, final Locale userLocale)
    {
        if (value instanceof String)
        {
            return this.richTextConverter.getStringValueFromRichTextContent((String) value, userLocale);
        }
        return null;
    }

    private Date parseDate(final Object value)
    {
        return (value instanceof String) ? this.datesConverter.parse((String) value, CellValueType.DATE) : null;
    }

    private Date parseTime(final Object value)
    {
        return (value instanceof String) ? this.datesConverter.parse((String) value, CellValueType.TIME) : null;
    }

    private Date parseDateTime(final Object value)
    {
        return (value instanceof String) ? this.datesConverter.parse((String) value, CellValueType.DATE_TIME) : null;
    }
}
