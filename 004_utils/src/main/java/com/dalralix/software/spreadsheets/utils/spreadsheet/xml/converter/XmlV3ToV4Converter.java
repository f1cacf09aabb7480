/*
 * Converts a version-3 XML spreadsheet model into the version-4 model. Formats, styles and HTML
 * content are copied as they are, the workbook is rebuilt with the V4 model version, and each
 * worksheet's cells are converted. For each cell, the format it references is looked up to decide
 * whether a numeric or text value is a time, date or date-time. That choice is passed into the
 * cell conversion, which picks the cell type from the formula, the declared type and the value
 * content. Text values run through a fixed order of checks (boolean, error, date) and fall back to
 * rich text when none matches.
 */
package com.dalralix.software.spreadsheets.utils.spreadsheet.xml.converter;

import com.dalralix.software.spreadsheets.model.common.Cell;
import com.dalralix.software.spreadsheets.model.common.CellValueType;
import com.dalralix.software.spreadsheets.model.common.ErrorType;
import com.dalralix.software.spreadsheets.model.common.Worksheet;
import com.dalralix.software.spreadsheets.model.common.format.Format;
import com.dalralix.software.spreadsheets.model.common.workbook.Workbook;
import com.dalralix.software.spreadsheets.utils.common.DatesConverter;
import com.dalralix.software.spreadsheets.utils.common.RichTextConverter;
import com.dalralix.software.spreadsheets.utils.spreadsheet.SpreadsheetVersion;
import com.dalralix.software.spreadsheets.utils.spreadsheet.xml.v3.model.CellValueTypeXmlV3Model;
import com.dalralix.software.spreadsheets.utils.spreadsheet.xml.v3.model.CellXmlV3Model;
import com.dalralix.software.spreadsheets.utils.spreadsheet.xml.v3.model.FormatsXmlV3Model;
import com.dalralix.software.spreadsheets.utils.spreadsheet.xml.v3.model.SpreadsheetDataXmlV3Model;
import com.dalralix.software.spreadsheets.utils.spreadsheet.xml.v3.model.WorksheetXmlV3Model;
import com.dalralix.software.spreadsheets.utils.spreadsheet.xml.v4.model.SpreadsheetDataXmlV4Model;

import java.util.Date;
import java.util.Objects;
import java.util.Optional;
import java.util.stream.Collectors;

public class XmlV3ToV4Converter {

    private final RichTextConverter richTextConverter = new RichTextConverter(null);

    private final DatesConverter datesConverter = new DatesConverter();

    /**
     * The same V3 formats object is handed to the V4 model and also used for date lookups in every
     * sheet; a null sheet list leaves the V4 sheets unset rather than empty.
     */
    public SpreadsheetDataXmlV4Model convert(SpreadsheetDataXmlV3Model v3Model) {
        var model = new SpreadsheetDataXmlV4Model();
        model.setFormats(v3Model.getFormats());
        model.setStyles(v3Model.getStyles());
        model.setWorkbook(convert(v3Model.getWorkbook()));
        model.setHtmlContent(v3Model.getHtmlContent());
        if (v3Model.getSheets() != null) {
            model.setSheets(
                    v3Model
                            .getSheets()
                            .stream()
                            .map(w -> convert(w, v3Model.getFormats()))
                            .collect(Collectors.toList())
            );
        }
        return model;
    }

    /**
     * Only the title is taken from the V3 workbook; a null input still yields a workbook, stamped
     * with MODEL_V4 so later steps see the new version.
     */
    private Workbook convert(Workbook v3) {
        var workbook = new Workbook();
        if (v3 != null) {
            workbook.setTitle(v3.getTitle());
        }
        workbook.setModelVersion(SpreadsheetVersion.MODEL_V4);
        return workbook;
    }

    /**
     * Columns, rows, filters, headers/footers, id and name are carried over as the same objects;
     * each cell is converted with the date type derived from its own format id.
     */
    private Worksheet convert(WorksheetXmlV3Model worksheetV3, FormatsXmlV3Model formats) {
        var worksheet = new Worksheet();
        worksheet.setColumns(worksheetV3.getColumns());
        worksheet.setFilters(worksheetV3.getFilters());
        worksheet.setHeadersAndFooters(worksheetV3.getHeadersAndFooters());
        worksheet.setId(worksheetV3.getId());
        worksheet.setName(worksheetV3.getName());
        worksheet.setRows(worksheetV3.getRows());
        worksheet.setFilters(worksheetV3.getFilters());
        if (worksheetV3.getCells() != null) {
            worksheet.setCells(
                    worksheetV3
                            .getCells()
                            .stream()
                            .map(c -> convert(c, getDateFormat(c, formats)))
                            .filter(Objects::nonNull)

                            .collect(Collectors.toList())
            );
        }
        return worksheet;
    }

    /**
     * Returns the value type a cell's format implies, or empty when the cell has no format id,
     * formats is null, no format has that id, or its date format is missing or is not one of time,
     * date or datetime. If several formats share the id, findAny may return any of them.
     */
    private Optional<CellValueType> getDateFormat(CellXmlV3Model cell, FormatsXmlV3Model formats) {
        if (cell.getFormatId() == null || formats == null) {
            return Optional.empty();
        }

        Optional<Format> possibleFormat =
                formats.getFormats().stream().filter(f -> cell.getFormatId().equals(f.getId())).findAny();

        if (possibleFormat.isPresent()) {
            Format format = possibleFormat.get();
            if (format.getDateFormat() != null) {
                switch (format.getDateFormat()) {
                    case "time":
                        return Optional.of(CellValueType.TIME);
                    case "date":
                        return Optional.of(CellValueType.DATE);
                    case "datetime":
                        return Optional.of(CellValueType.DATE_TIME);
                }
            }
        }
        return Optional.empty();
    }

    /**
     * Picks the cell type in a fixed precedence: a non-empty formula wins over any value, then a
     * missing value gives a rich-text cell with no value set, then the V3 type decides how the
     * value string is read.
     */
    private Cell convert(CellXmlV3Model cellV3, Optional<CellValueType> dateFormat) {
        var cell = new Cell();
        cell.setCellReference(cellV3.getCellReference());
        cell.setColumns(cellV3.getColumns());
        cell.setFormatId(cellV3.getFormatId());
        cell.setRows(cellV3.getRows());
        cell.setStyleId(cellV3.getStyleId());

        var formula = cellV3.getFormula();

        if (formula != null && formula.length() > 0) {
            cell.setType(CellValueType.FORMULA);
            // Only one leading equals sign is dropped, so the stored formula is the bare
            // expression, e.g. "=SUM(A1:A3)" becomes "SUM(A1:A3)".
            if (formula.startsWith("=")) {
                formula = formula.substring(1);
            }
            cell.setValue(formula);
            return cell;
        }

        var type = cellV3.getType();
        // A missing V3 type is treated as text, so its value still goes through the boolean,
        // error, date and rich-text checks.
        if (type == null) {
            type = CellValueTypeXmlV3Model.text;
        }

        var value = cellV3.getValue();
        if (value == null) {
            cell.setType(CellValueType.RICH_TEXT);
            return cell;
        }

        switch (type) {
            case logical:
                // Any value other than true, in any letter case, becomes false, so "yes" or "1" is
                // stored as false.
                if ("true".equalsIgnoreCase(value)) {
                    cell.setType(CellValueType.BOOLEAN);
                    cell.setValue(Boolean.TRUE);
                } else {
                    cell.setType(CellValueType.BOOLEAN);
                    cell.setValue(Boolean.FALSE);
                }
                break;
            case number:
                // A number in a date-style format is stored as a formatted date string instead of
                // a double, e.g. 25570.5 with format "datetime" becomes a DATE_TIME cell one and a
                // half days after the epoch; a value that does not parse as a double is handled as
                // text.
                try {
                    var doubleValue = Double.valueOf(value);
                    if (dateFormat.isPresent()) {
                        cell.setType(dateFormat.get());
                        cell.setValue(getDateFromExcelTimestamp(doubleValue, dateFormat.get()));
                    } else {
                        cell.setType(CellValueType.NUMBER);
                        cell.setValue(doubleValue);
                    }
                } catch (NumberFormatException e) {
                    updateCellWithTextValue(cell, value, dateFormat);
                }
                break;
            case text:
                updateCellWithTextValue(cell, value, dateFormat);
                break;
            default:
                updateCellWithTextValue(cell, value, dateFormat);
                break;
        }

        return cell;
    }

    private String getDateFromExcelTimestamp(Double timeStamp, CellValueType cellValueType) {
        // 25569 is the day count from the spreadsheet day-number origin to the Unix epoch, so
        // subtracting it gives days since 1970; times 86400000 gives milliseconds. Example:
        // 25570.5 becomes 1.5 * 86400000 = 129600000 ms, rounded to the nearest millisecond.
        return formatDate(new Date(Math.round((timeStamp - 25569) * 86400000)), cellValueType);
    }

    private String formatDate(Date date, CellValueType dateType) {
        return datesConverter.formatToStore(date, dateType);
    }

    /**
     * Expects a cell with no type yet, as convert passes it; the checks run as boolean, error,
     * then date, so "TRUE" becomes a boolean even in a date-formatted cell.
     */
    private void updateCellWithTextValue(Cell cell, String value, Optional<CellValueType> dateFormat) {
        if (isBoolean(value)) {
            cell.setType(CellValueType.BOOLEAN);
            cell.setValue(value.equalsIgnoreCase("true"));
        } else if (isError(value)) {
            cell.setType(CellValueType.ERROR);
            cell.setValue(value);
        } else if (dateFormat.isPresent()) {
            var date = getDate(value, dateFormat.get());
            // An unparsable date leaves the type unset, which sends the value to the rich-text
            // fallback below instead of dropping it.
            if (date != null) {
                cell.setType(dateFormat.get());
                cell.setValue(formatDate(date, dateFormat.get()));
            }
        }
        // Catches every value the branches above left untyped, including date-formatted text that
        // failed to parse.
        if (cell.getType() == null) {
            cell.setType(CellValueType.RICH_TEXT);
            cell.setValue(richTextConverter.parseLegacyHtmlContentToRichText(value));
        }
    }

    private Date getDate(String value, CellValueType dateFormat) {
        return datesConverter.parse(value, dateFormat);
    }

    private boolean isBoolean(String value) {
        if (value == null) {
            return false;
        }
        // Lower-casing makes the match case-insensitive, so "False" and "TRUE" both count.
        value = value.toLowerCase();
        return "true".equals(value) || "false".equals(value);
    }

    /**
     * Matches the value exactly, with case, against the value of each ErrorType constant.
     */
    private boolean isError(String value) {
        for (var errorType : ErrorType.values()) {
            if (errorType.getValue().equals(value)) {
                return true;
            }
        }
        return false;
    }
}
