/*
 * Converts a parsed version-3 spreadsheet JSON document into the version-4 JSON model, rebuilding
 * the workbook, formats, HTML content and each worksheet with its cells, filters and headers. The
 * public convert walks the tree top-down through overloaded private convert methods, most of which
 * return null for null input. Cell conversion is the one step that needs shared context: the
 * document-level format list is handed to each worksheet so a cell's format id can be resolved to
 * a date, time or date-time type. That type decides whether numbers are read as serial dates and
 * whether text is parsed as a date. Styles are passed through unchanged.
 */
package com.dalralix.software.spreadsheets.utils.spreadsheet.json.converter;

import com.dalralix.software.spreadsheets.model.common.Cell;
import com.dalralix.software.spreadsheets.model.common.CellValueType;
import com.dalralix.software.spreadsheets.model.common.ErrorType;
import com.dalralix.software.spreadsheets.model.common.SheetHtml;
import com.dalralix.software.spreadsheets.model.common.Worksheet;
import com.dalralix.software.spreadsheets.model.common.format.Format;
import com.dalralix.software.spreadsheets.model.common.workbook.Workbook;
import com.dalralix.software.spreadsheets.model.common.worksheet.AllowedValue;
import com.dalralix.software.spreadsheets.model.common.worksheet.HeadersAndFooters;
import com.dalralix.software.spreadsheets.model.common.worksheet.WorksheetFilter;
import com.dalralix.software.spreadsheets.model.common.worksheet.WorksheetFilters;
import com.dalralix.software.spreadsheets.utils.common.DatesConverter;
import com.dalralix.software.spreadsheets.utils.common.RichTextConverter;
import com.dalralix.software.spreadsheets.utils.spreadsheet.SpreadsheetVersion;
import com.dalralix.software.spreadsheets.utils.spreadsheet.json.v2.model.SheetHtmlContentJsonModel;
import com.dalralix.software.spreadsheets.utils.spreadsheet.json.v2.model.format.FormatJsonModel;
import com.dalralix.software.spreadsheets.utils.spreadsheet.json.v3.model.AllowedValueJsonV3Model;
import com.dalralix.software.spreadsheets.utils.spreadsheet.json.v3.model.CellJsonV3Model;
import com.dalralix.software.spreadsheets.utils.spreadsheet.json.v3.model.HeadersAndFootersJsonV3Model;
import com.dalralix.software.spreadsheets.utils.spreadsheet.json.v3.model.SpreadsheetDataJsonV3Model;
import com.dalralix.software.spreadsheets.utils.spreadsheet.json.v3.model.WorkSheetFiltersJsonV3Model;
import com.dalralix.software.spreadsheets.utils.spreadsheet.json.v3.model.WorkbookJsonV3Model;
import com.dalralix.software.spreadsheets.utils.spreadsheet.json.v3.model.WorksheetFilterJsonV3Model;
import com.dalralix.software.spreadsheets.utils.spreadsheet.json.v3.model.WorksheetJsonV3Model;
import com.dalralix.software.spreadsheets.utils.spreadsheet.json.v4.model.SpreadsheetDataJsonV4Model;

import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.stream.Collectors;

public class JsonV3ToV4Converter {

    /**
     * Both converters are shared by every call on this instance; the rich-text one turns legacy
     * HTML cell values into rich text when no other cell type applies.
     */
    private final RichTextConverter richTextConverter = new RichTextConverter(null);
    private final DatesConverter datesConverter = new DatesConverter();

    /**
     * Each optional list is copied only when present, so a missing list in the v3 model leaves the
     * v4 field as the new model holds it. The workbook is always converted, even when absent, so
     * the result always carries the MODEL_V4 version.
     */
    public SpreadsheetDataJsonV4Model convert(SpreadsheetDataJsonV3Model v3Model) {
        SpreadsheetDataJsonV4Model v4 = new SpreadsheetDataJsonV4Model();
        if (v3Model.getFormats() != null) {
            v4.setFormats(v3Model.getFormats().stream().map(this::convert).collect(Collectors.toList()));
        }
        v4.setStyles(v3Model.getStyles());
        v4.setWorkbook(convert(v3Model.getWorkbook()));
        if (v3Model.getHtmlContent() != null) {
            v4.setHtmlContent(v3Model.getHtmlContent().stream().map(this::convert).collect(Collectors.toList()));
        }
        if (v3Model.getWorksheets() != null) {
            // Each worksheet receives the raw v3 format list rather than the converted formats,
            // because cell date detection reads the v3 dateFormat strings from it.
            v4.setSheets(v3Model.getWorksheets().stream()
                    .map(w -> convert(w, v3Model.getFormats()))
                    .collect(Collectors.toList()));
        }
        return v4;
    }

    private SheetHtml convert(SheetHtmlContentJsonModel json) {
        if (json == null) {
            return null;
        }

        SheetHtml sheetHtml = new SheetHtml();
        sheetHtml.setSheetId(json.getSheetId());
        sheetHtml.setHtml(json.getHtml());
        return sheetHtml;
    }

    /**
     * A missing workbook still yields a Workbook with no title, so the version stamp is set in
     * every case.
     */
    private Workbook convert(WorkbookJsonV3Model jsonModel) {
        Workbook workbook = new Workbook();
        if (jsonModel != null) {
            workbook.setTitle(jsonModel.getTitle());
        }
        workbook.setModelVersion(SpreadsheetVersion.MODEL_V4);
        return workbook;
    }

    /**
     * Copies only the number, decimal, currency and date settings; the date format string is kept
     * as is and is interpreted separately for each cell by getDateFormat.
     */
    private Format convert(FormatJsonModel formatJsonModel) {
        if (formatJsonModel == null) {
            return null;
        }

        Format format = new Format();
        format.setId(formatJsonModel.getId());
        format.setNumberFormatType(formatJsonModel.getNumberFormatType());
        format.setNumberOfDecimal(formatJsonModel.getNumberOfDecimal());
        format.setCurrencyId(formatJsonModel.getCurrencyId());
        format.setDateFormat(formatJsonModel.getDateFormat());
        return format;
    }

    /**
     * Rows and columns are set only when present, so absent data does not overwrite the new
     * Worksheet's own values. Each cell is paired with the date type of its format before
     * conversion; filters and headers-and-footers become null when absent in the source.
     */
    private Worksheet convert(WorksheetJsonV3Model json, List<FormatJsonModel> formats) {
        Worksheet worksheet = new Worksheet();
        worksheet.setId(json.getId());
        worksheet.setName(json.getName());

        if (json.getRows() != null) {
            worksheet.setRows(json.getRows());
        }
        if (json.getColumns() != null) {
            worksheet.setColumns(json.getColumns());
        }

        if (json.getCellValues() != null) {
            worksheet.setCells(json.getCellValues().stream()
                    .map(c -> convert(c, getDateFormat(c, formats)))
                    .filter(Objects::nonNull)
                    .collect(Collectors.toList()));
        }

        worksheet.setFilters(convert(json.getFilters()));
        worksheet.setHeadersAndFooters(convert(json.getHeadersAndFooters()));
        return worksheet;
    }

    private HeadersAndFooters convert(HeadersAndFootersJsonV3Model json) {
        if (json == null) {
            return null;
        }

        HeadersAndFooters headersAndFooters = new HeadersAndFooters();
        headersAndFooters.setColumnsHeadersCount(json.getColumnsHeadersCount());
        headersAndFooters.setRowsFootersCount(json.getRowsFootersCount());
        headersAndFooters.setRowsHeadersCount(json.getRowsHeadersCount());
        return headersAndFooters;
    }

    /**
     * Null entries in the filter list are dropped, so the v4 list can be shorter than the v3 one;
     * the same holds for allowed values inside each filter.
     */
    private WorksheetFilters convert(WorkSheetFiltersJsonV3Model json) {
        if (json == null) {
            return null;
        }

        WorksheetFilters filters = new WorksheetFilters();
        filters.setEnabled(json.isEnabled());
        if (json.getFiltersList() != null) {
            filters.setFiltersList(json.getFiltersList().stream().map(this::convert)
                    .filter(Objects::nonNull)
                    .collect(Collectors.toList()));
        }

        return filters;
    }

    private WorksheetFilter convert(WorksheetFilterJsonV3Model json) {
        if (json == null) {
            return null;
        }

        WorksheetFilter filter = new WorksheetFilter();
        filter.setActivated(json.isActivated());
        if (json.getAllowedValues() != null) {
            filter.setAllowedValues(
                    json.getAllowedValues().stream().map(this::convert).filter(Objects::nonNull).collect(Collectors.toList()));
        }
        filter.setAllValuesAllowed(json.getAllValuesAllowed());
        filter.setAllValuesDenied(json.getAllValuesDenied());
        filter.setColumnIndex(json.getColumnIndex());
        filter.setPriority(json.getPriority());
        return filter;
    }

    private AllowedValue convert(AllowedValueJsonV3Model json) {
        if (json == null) {
            return null;
        }
        AllowedValue model = new AllowedValue();
        model.setValue(json.getValue());
        return model;
    }

    /**
     * Resolves a cell's format id to a date-like cell type. A cell without a format id, or a
     * document without formats, gets none, and with duplicate format ids any matching format may
     * be used. Only the exact strings "time", "date" and "datetime" map to a type: a cell with
     * formatId "f1" whose format has dateFormat "date" yields DATE, while any other dateFormat
     * value yields empty.
     */
    private Optional<CellValueType> getDateFormat(CellJsonV3Model cell, List<FormatJsonModel> formats) {
        if (cell.getFormatId() == null || formats == null) {
            return Optional.empty();
        }

        Optional<FormatJsonModel> possibleFormat = formats.stream().filter(f -> cell.getFormatId().equals(f.getId())).findAny();
        if (possibleFormat.isPresent()) {
            FormatJsonModel format = possibleFormat.get();

            if (format.getDateFormat() != null) {
                switch (format.getDateFormat()) {
                    case "time": {
                        return Optional.of(CellValueType.TIME);
                    }
                    case "date": {
                        return Optional.of(CellValueType.DATE);
                    }
                    case "datetime": {
                        return Optional.of(CellValueType.DATE_TIME);
                    }
                }
            }
        }

        return Optional.empty();
    }

    /**
     * A non-empty formula wins over any stored value and type. Otherwise a null type is treated as
     * text, and a null value gives a RICH_TEXT cell with no value set.
     */
    private Cell convert(CellJsonV3Model cellV3, Optional<CellValueType> dateFormat) {
        Cell cell = new Cell();
        cell.setCellReference(cellV3.getCellReference());
        cell.setFormatId(cellV3.getFormatId());
        cell.setStyleId(cellV3.getStyleId());
        cell.setRows(cellV3.getRows());
        cell.setColumns(cellV3.getColumns());


        String formula = cellV3.getFormula();

        if (formula != null && formula.length() > 0) {
            // This is formula
            cell.setType(CellValueType.FORMULA);
            // Only one leading equals sign is stripped, so "=SUM(A1:A3)" is stored as
            // "SUM(A1:A3)".
            if (formula.startsWith("=")) {
                formula = formula.substring(1);
            }
            cell.setValue(formula);
        } else {
            String type = cellV3.getType();
            if (type == null) {
                type = "text";
            }

            String value = cellV3.getValue();

            if (value == null) {
                cell.setType(CellValueType.RICH_TEXT);
            } else {
                // Switch order matters: "text" falls through to default, so any unknown type is
                // handled as text, while "logical" becomes a boolean, true for "true" in any case.
                switch (type) {
                    case "logical": {
                        cell.setType(CellValueType.BOOLEAN);
                        cell.setValue("true".equalsIgnoreCase(value));
                        break;
                    }
                    case "text": {
                    }
                    default:
                        updateCellWithTextValue(cell, value, dateFormat);
                        break;
                    // A number whose format resolves to a date type is read as a spreadsheet
                    // serial: "25569" with a date format becomes epoch millisecond 0, formatted by
                    // the dates converter. Without a date format it stays a plain NUMBER. Text
                    // that Double.valueOf rejects, such as "abc", falls back to the text rules.
                    case "number": {
                        try {
                            Double doubleValue = Double.valueOf(value);

                            if (dateFormat.isPresent()) {
                                cell.setType(dateFormat.get());
                                cell.setValue(getDateFromExcelTimestamp(doubleValue, dateFormat.get()));
                            } else {
                                cell.setType(CellValueType.NUMBER);
                                cell.setValue(doubleValue);
                            }

                        } catch (NumberFormatException e) {
                            // Type is number but value is not
                            updateCellWithTextValue(cell, value, dateFormat);
                        }
                        break;
                    }
                }
            }
        }

        return cell;
    }

    private String getDateFromExcelTimestamp(Double timeStamp, CellValueType cellValueType) {
        // Turns a spreadsheet serial day count into epoch milliseconds: 25569 is the serial number
        // of 1970-01-01, so 25569.5 becomes noon of that day, 43200000 ms, rounded to the nearest
        // millisecond.
        return formatDate(new Date(Math.round((timeStamp - 25569d) * 86400000L)), cellValueType);
    }

    private String formatDate(Date date, CellValueType dateType) {
        return datesConverter.formatToStore(date, dateType);
    }

    /**
     * Applies the text rules in order: boolean words, then exact error values, then, only when a
     * date format is given, a parse of the text as a date. The final null-type check is the
     * fallback: when no branch assigned a type, including when the date parse returns null, the
     * value is converted from legacy HTML to rich text. It relies on no type having been set on
     * the cell before this call, which holds for both callers in convert.
     */
    private void updateCellWithTextValue(Cell cell, String value, Optional<CellValueType> dateFormat) {
        if (isBoolean(value)) {
            cell.setType(CellValueType.BOOLEAN);
            cell.setValue(value.equalsIgnoreCase("true"));
        } else if (isError(value)) {
            cell.setType(CellValueType.ERROR);
            cell.setValue(value);
        } else if (dateFormat.isPresent()) {
            Date date = getDate(value, dateFormat.get());
            if (date != null) {
                cell.setType(dateFormat.get());
                cell.setValue(formatDate(date, dateFormat.get()));
            }
        }

        if (cell.getType() == null) {
            cell.setType(CellValueType.RICH_TEXT);
            cell.setValue(richTextConverter.parseLegacyHtmlContentToRichText(value));
        }
    }

    private Date getDate(String value, CellValueType dateFormat) {
        return datesConverter.parse(value, dateFormat);
    }

    /**
     * Case-insensitive, so "TRUE" and "False" both count; null is never a boolean.
     */
    private boolean isBoolean(String value) {
        if (value == null) {
            return false;
        }
        value = value.toLowerCase();
        return "true".equals(value) || "false".equals(value);
    }

    /**
     * Compares the value exactly, case included, with the text of every ErrorType constant.
     */
    private boolean isError(String value) {
        for (ErrorType errorType: ErrorType.values()) {
            if (errorType.getValue().equals(value)) {
                return true;
            }
        }
        return false;
    }
}
