/*
 * Turns the version-4 XML model into the application's SpreadsheetDataModel. Formats and styles
 * are unwrapped from their XML containers, and each style is rebuilt through nested conversions of
 * its borders and their line styles. Sheets, workbook, HTML content, lists and custom colors are
 * passed through as the same objects. After the sheets are set, every NUMBER cell holding a string
 * value is repaired in place so that a parsable value becomes a double.
 */
package com.dalralix.software.spreadsheets.utils.spreadsheet.xml.converter;

import com.dalralix.software.spreadsheets.model.common.Cell;
import com.dalralix.software.spreadsheets.model.common.CellValueType;
import com.dalralix.software.spreadsheets.model.common.SpreadsheetDataModel;
import com.dalralix.software.spreadsheets.model.common.Worksheet;
import com.dalralix.software.spreadsheets.model.common.style.Borders;
import com.dalralix.software.spreadsheets.model.common.style.LineStyle;
import com.dalralix.software.spreadsheets.model.common.style.Style;
import com.dalralix.software.spreadsheets.utils.spreadsheet.xml.v3.model.BordersXmlV3Model;
import com.dalralix.software.spreadsheets.utils.spreadsheet.xml.v3.model.LineStyleXmlV3Model;
import com.dalralix.software.spreadsheets.utils.spreadsheet.xml.v3.model.StyleXmlV3Model;
import com.dalralix.software.spreadsheets.utils.spreadsheet.xml.v4.model.SpreadsheetDataXmlV4Model;

import java.util.Collection;
import java.util.Objects;
import java.util.stream.Collectors;

public class XmlV4ToModelConverter {

    /**
     * The number repair changes the very cell objects held by the V4 model's sheets, because the
     * list is shared, not copied; a null sheet list skips the repair, and sheets whose cell list
     * is null are filtered out.
     */
    public SpreadsheetDataModel convert(SpreadsheetDataXmlV4Model v4) {
        var model = new SpreadsheetDataModel();
        model.setFormats(v4.getFormats().getFormats());
        model.setStyles(v4.getStyles().getStyles().stream().map(this::convert).collect(Collectors.toList()));
        model.setSheets(v4.getSheets());
        model.setCustomColors(v4.getCustomColors());

        if (model.getSheets() != null) {
            model
                    .getSheets()
                    .stream()
                    .map(Worksheet::getCells)
                    .filter(Objects::nonNull)
                    .flatMap(Collection::stream)
                    .forEach(this::forceCellValueType);
        }

        model.setWorkbook(v4.getWorkbook());
        model.setHtmlContent(v4.getHtmlContent());
        model.setLists(v4.getLists());

        return model;
    }

    private void forceCellValueType(Cell cell) {
        if (cell.getType() != CellValueType.NUMBER || !(cell.getValue() instanceof String)) {
            // for cell type different from number, there is not need to fix
            // or if the value is not a String, it should be fine too
            return;
        }

        // Example: a NUMBER cell with value "12.5" ends up holding the Double 12.5, while "n/a"
        // stays a string.
        try {
            cell.setValue(Double.valueOf((String) cell.getValue()));
        } catch (NumberFormatException e) {
            // not a number: the string value is kept as it is
        }
    }

    /**
     * Copies only id, font, fill and borders; a null XML style becomes a null entry in the style
     * list.
     */
    private Style convert(StyleXmlV3Model styleXmlModel) {
        if (styleXmlModel == null) {
            return null;
        }
        var style = new Style();
        style.setId(styleXmlModel.getId());
        style.setFont(styleXmlModel.getFont());
        style.setFill(styleXmlModel.getFill());
        style.setBorders(convert(styleXmlModel.getBorders()));
        return style;
    }

    /**
     * Each side is converted on its own, so a missing side stays null while the others are kept.
     */
    private Borders convert(BordersXmlV3Model bordersXml) {
        if (bordersXml == null) {
            return null;
        }
        var borders = new Borders();
        borders.setBottom(convert(bordersXml.getBottom()));
        borders.setLeft(convert(bordersXml.getLeft()));
        borders.setRight(convert(bordersXml.getRight()));
        borders.setTop(convert(bordersXml.getTop()));
        return borders;
    }

    /**
     * Colour and width are copied as they are, and the style comes from the XML model's enum
     * getter.
     */
    private LineStyle convert(LineStyleXmlV3Model lineXml) {
        if (lineXml == null) {
            return null;
        }
        var lineStyle = new LineStyle();
        lineStyle.setColor(lineXml.getColor());
        lineStyle.setWidth(lineXml.getWidth());
        lineStyle.setStyle(lineXml.getLineStyleEnum());
        return lineStyle;
    }
}
