package com.dalralix.software.spreadsheets.utils.spreadsheet.json.converter;

import com.dalralix.software.spreadsheets.model.common.CellReference;
import com.dalralix.software.spreadsheets.model.common.worksheet.Column;
import com.dalralix.software.spreadsheets.model.common.worksheet.Row;
import com.dalralix.software.spreadsheets.utils.spreadsheet.SheetSize;
import com.dalralix.software.spreadsheets.utils.spreadsheet.SpreadsheetVersion;
import com.dalralix.software.spreadsheets.utils.spreadsheet.json.v2.model.SpreadsheetDataJsonV2Model;
import com.dalralix.software.spreadsheets.utils.spreadsheet.json.v2.model.workbook.WorkbookJsonModel;
import com.dalralix.software.spreadsheets.utils.spreadsheet.json.v2.model.worksheet.CellFormatIdJsonModel;
import com.dalralix.software.spreadsheets.utils.spreadsheet.json.v2.model.worksheet.CellStyleIdJsonModel;
import com.dalralix.software.spreadsheets.utils.spreadsheet.json.v2.model.worksheet.CellValueDataJsonModel;
import com.dalralix.software.spreadsheets.utils.spreadsheet.json.v2.model.worksheet.CellValueJsonModel;
import com.dalralix.software.spreadsheets.utils.spreadsheet.json.v2.model.worksheet.ColumnDataJsonModel;
import com.dalralix.software.spreadsheets.utils.spreadsheet.json.v2.model.worksheet.ColumnJsonModel;
import com.dalralix.software.spreadsheets.utils.spreadsheet.json.v2.model.worksheet.RowDataJsonModel;
import com.dalralix.software.spreadsheets.utils.spreadsheet.json.v2.model.worksheet.RowJsonModel;
import com.dalralix.software.spreadsheets.utils.spreadsheet.json.v2.model.worksheet.WorksheetJsonModel;
import com.dalralix.software.spreadsheets.utils.spreadsheet.json.v3.model.CellJsonV3Model;
import com.dalralix.software.spreadsheets.utils.spreadsheet.json.v3.model.SpreadsheetDataJsonV3Model;
import com.dalralix.software.spreadsheets.utils.spreadsheet.json.v3.model.WorkbookJsonV3Model;
import com.dalralix.software.spreadsheets.utils.spreadsheet.json.v3.model.WorksheetJsonV3Model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.stream.Collectors;

/**
 * Convert an object model from specification version v2 to version v3.
 */
public class JsonV2ToV3Converter {

    /**
     * Entirely convert formats, styles, workbook and worksheets.
     *
     * @param v2Model JSON data model in version 2.
     * @return a JSON data model in version 3.
     */
    public SpreadsheetDataJsonV3Model convert(SpreadsheetDataJsonV2Model v2Model) {

        SpreadsheetDataJsonV3Model model = new SpreadsheetDataJsonV3Model();
        if (v2Model.getFormats() != null) {
            model.setFormats(v2Model.getFormats().getFormats());
        }
        if (v2Model.getStyles() != null) {
            model.setStyles(v2Model.getStyles().getStyles());
        }

        // Workbook
        model.setWorkbook(this.convert(v2Model.getWorkbook()));

        // Worksheets
        if (v2Model.getSheets() != null && v2Model.getSheets().getWorksheets() != null) {
            model.setWorksheets(v2Model.getSheets().getWorksheets().stream() //
                .map(this::convert) //
                .collect(Collectors.toList()));
        }

        model.setHtmlContent(v2Model.getHtmlContent());

        return model;
    }

    /**
     * Convert from v2 to v3 workbook properties.
     * 
     * @param v2 Workbook properties from v2 JSON spec.
     * @return Workbook in v3 JSON spec.
     */
    private WorkbookJsonV3Model convert(WorkbookJsonModel v2) {

        WorkbookJsonV3Model model = new WorkbookJsonV3Model();
        model.setModelVersion(SpreadsheetVersion.MODEL_V3); // This is v3 model
        if (v2 != null) {
            model.setTitle(v2.getTitle());
        }
        return model;
    }

    /**
     * Convert a worksheet from version 2 to version 3 model.
     * 
     * @param v2Model Worksheet data model in version 2.
     * @return Worksheet data model in version 3 model.
     */
    public WorksheetJsonV3Model convert(WorksheetJsonModel v2Model) {

        WorksheetJsonV3Model model = new WorksheetJsonV3Model();

        model.setId(v2Model.getId());
        model.setName(v2Model.getName());

        // Part 1 - group all cell in a structure indexed by cell reference.
        // Then, for each cell in this structure, next parts will set properties.
        final Map<CellReference, CellJsonV3Model> cellsByRef = new HashMap<>();
        if (v2Model.getCellValues() != null) {
            v2Model.getCellValues().stream() //
                .map(this::convert) //
                .filter(Objects::nonNull) //
                .forEach(cell -> cellsByRef.put(cell.getCellReference(), cell));
        }

        // Part 2 - all cell that have not a value
        if (v2Model.getCellStyleIds() != null) {
            for (CellStyleIdJsonModel styleIdJsonModel : v2Model.getCellStyleIds()) {
                CellReference reference = this.getCellReference(styleIdJsonModel.getId());
                // A style or format id on a cell that has no value still creates an empty cell
                // carrying that id.
                CellJsonV3Model cell = this.getOrCreateCell(reference, cellsByRef);
                // The reference is null when the id is not of the form "column-row", and such
                // entries are skipped.
                if (cell != null) {
                    cell.setStyleId(styleIdJsonModel.getValue());
                }
            }
        }
        if (v2Model.getCellFormatIds() != null) {
            for (CellFormatIdJsonModel formatIdJsonModel : v2Model.getCellFormatIds()) {
                CellReference reference = this.getCellReference(formatIdJsonModel.getId());
                CellJsonV3Model cell = this.getOrCreateCell(reference, cellsByRef);
                if (cell != null) {
                    cell.setFormatId(formatIdJsonModel.getValue());
                }
            }
        }

        // Part 3 - column and row contains style id and format id.
        // Associate these informations there to existing cells, or create empty
        // cells if necessary.

        // Almost there: add column and row properties.
        SheetSize sheetSize = this.getSheetSize(cellsByRef, v2Model.getColumns(), v2Model.getRows());

        // The column pass runs before the row pass. Since updateCellStyleAndFormat fills only null
        // fields, a column's ids win over a row's ids for a cell in both.
        if (v2Model.getColumns() != null) {
            // Entries without a value convert to null, so the list can contain null elements.
            model.setColumns(v2Model.getColumns().stream() //
                .map(this::convert) //
                .collect(Collectors.toList()));

            // Check is there is a column that contains styleId or formatId to
            // apply on existing cells or create empty missing cells.
            for (ColumnJsonModel column : v2Model.getColumns()) {
                if (column.getValue() == null || (column.getValue().getStyleId() == null && column.getValue().getFormatId() == null)) {
                    continue;
                }

                // The column id must be a plain integer. Any other id throws NumberFormatException
                // and aborts the whole conversion.
                int columnIndex = Integer.parseInt(column.getId());

                // Every row up to the sheet height gets a cell, creating empty ones where none
                // exist. A styled column 3 in a sheet 8 rows high yields cells 3-0 through 3-7.
                for (int rowIndex = 0; rowIndex < sheetSize.getHeight(); rowIndex++) {
                    CellJsonV3Model cell = this.getOrCreateCell(new CellReference(columnIndex, rowIndex), cellsByRef);
                    updateCellStyleAndFormat(cell, column.getValue().getStyleId(), column.getValue().getFormatId());
                }
            }
        }
        if (v2Model.getRows() != null) {
            model.setRows(v2Model.getRows().stream() //
                .map(this::convert) //
                .collect(Collectors.toList()));

            // Check is there is a row that contains styleId or formatId to
            // apply on existing cells or create empty missing cells.
            for (RowJsonModel row : v2Model.getRows()) {
                if (row.getValue() == null || (row.getValue().getStyleId() == null && row.getValue().getFormatId() == null)) {
                    continue;
                }

                // The row id must be a plain integer, or NumberFormatException aborts the
                // conversion.
                int rowIndex = Integer.parseInt(row.getId());

                for (int columnIndex = 0; columnIndex < sheetSize.getWidth(); columnIndex++) {
                    CellJsonV3Model cell = this.getOrCreateCell(new CellReference(columnIndex, rowIndex), cellsByRef);
                    updateCellStyleAndFormat(cell, row.getValue().getStyleId(), row.getValue().getFormatId());
                }
            }
        }

        // HashMap gives no defined iteration order, so the cells come out in no particular order,
        // not in the order the v2 lists gave them.
        model.setCellValues(new ArrayList<>(cellsByRef.values()));

        return model;
    }

    /**
     * Fills only fields that are still null, so ids already on the cell take precedence. Passing
     * null ids leaves the cell unchanged.
     */
    private void updateCellStyleAndFormat(CellJsonV3Model cell, String styleId, String formatId) {
        if (cell.getStyleId() == null) {
            cell.setStyleId(styleId);
        }
        if (cell.getFormatId() == null) {
            cell.setFormatId(formatId);
        }
    }

    private SheetSize getSheetSize(Map<CellReference, CellJsonV3Model> cellsByRef, List<ColumnJsonModel> columns, List<RowJsonModel> rows) {
        // With no cells and no columns or rows at all, the default SheetSize is used instead of a
        // computed one.
        if (cellsByRef.size() == 0 && (columns == null || columns.size() == 0) && (rows == null || rows.size() == 0)) {
            return new SheetSize(); // get minimal default sheet size
        }

        // Starting the reduce at 0 makes an empty map give index 0. The result is a size of at
        // least 1 by 1.
        int height = cellsByRef.keySet().stream().map(CellReference::getRow).reduce(0, Math::max);
        int width = cellsByRef.keySet().stream().map(CellReference::getColumn).reduce(0, Math::max);
        width = Math.max(width, this.getMaxColumnIndex(columns));
        height = Math.max(height, this.getMaxRowIndex(rows));
        // Indexes are zero-based, so the size is the highest index plus one.
        return new SheetSize(width + 1, height + 1);
    }

    private int getMaxColumnIndex(List<ColumnJsonModel> columns) {
        if (columns == null) {
            return 0;
        }
        // Only columns carrying a style or format id enlarge the sheet. Their ids must be
        // integers, or parseInt throws.
        return columns.stream() //
            .filter(column -> column.getValue() != null && (column.getValue().getFormatId() != null || column.getValue().getStyleId() != null)) //
            .map(ColumnJsonModel::getId) //
            .map(Integer::parseInt) //
            .reduce(0, Math::max);
    }

    private int getMaxRowIndex(List<RowJsonModel> rows) {
        if (rows == null) {
            return 0;
        }
        // Only rows carrying a style or format id enlarge the sheet. Their ids must be integers,
        // or parseInt throws.
        return rows.stream() //
            .filter(row -> row.getValue() != null && (row.getValue().getFormatId() != null || row.getValue().getStyleId() != null)) //
            .map(RowJsonModel::getId) //
            .map(Integer::parseInt) //
            .reduce(0, Math::max);
    }

    /**
     * Returns null only for a null reference. Otherwise it returns the existing cell, or a new
     * empty one that is also put into the map.
     */
    private CellJsonV3Model getOrCreateCell(CellReference reference, Map<CellReference, CellJsonV3Model> cellsByRef) {
        if (reference == null) {
            return null;
        }
        CellJsonV3Model cellJsonV3Model = cellsByRef.get(reference);
        if (cellJsonV3Model == null) {
            cellJsonV3Model = new CellJsonV3Model();
            cellJsonV3Model.setCellReference(reference);
            cellsByRef.put(reference, cellJsonV3Model);
        }
        return cellJsonV3Model;
    }

    /**
     * Convert from version 2 to version 3 a row object.
     * 
     * @param json V2 JSON representation of a worksheet row properties.
     * @return V3 row properties.
     */
    private Row convert(RowJsonModel json) {
        // Entries without a value yield null, not an empty Row.
        if (json == null || json.getValue() == null) {
            return null;
        }

        Row model = new Row();
        model.setId(json.getId());
        model.setFormatId(json.getValue().getFormatId());
        model.setStyleId(json.getValue().getStyleId());
        if (json.getValue().getHeight() != null) {
            try {
                // A height that is not a number is dropped silently, and the rest of the row is
                // still converted.
                model.setHeight(Double.valueOf(json.getValue().getHeight()));
            } catch (NumberFormatException ignoreException) {
                // Incorrect data: just don't write the height property.
            }
        }
        model.setHidden(json.getValue().isHidden());
        model.setFiltered(json.getValue().isFiltered());
        return model;
    }

    /**
     * Convert from version 2 to version 3 a column object.
     * 
     * @param json V2 JSON representation of a worksheet column properties.
     * @return V3 column properties.
     */
    private Column convert(ColumnJsonModel json) {
        if (json == null || json.getValue() == null) {
            return null;
        }

        Column model = new Column();
        model.setId(json.getId());
        model.setFormatId(json.getValue().getFormatId());
        model.setStyleId(json.getValue().getStyleId());
        model.setHidden(json.getValue().isHidden());
        if (json.getValue().getWidth() != null) {
            try {
                // A width that is not a number is dropped silently, and the rest of the column is
                // still converted.
                model.setWidth(Double.valueOf(json.getValue().getWidth()));
            } catch (NumberFormatException ignoreException) {
                // We had an incorrect data. So, in this case: Just don't write
                // the width property.
            }
        }
        return model;
    }

    /**
     * Convert a cell value from V2 to V3 model.
     * 
     * @param v2CellValue Cell value in V2 model.
     * @return Cell value in V3 model.
     */
    private CellJsonV3Model convert(CellValueJsonModel v2CellValue) {
        if (v2CellValue == null) {
            return null;
        }

        CellJsonV3Model model = new CellJsonV3Model();

        // Cells whose id does not parse are dropped, and the stream filters out the resulting
        // null.
        CellReference cellReference = this.getCellReference(v2CellValue.getId());
        if (cellReference == null) {
            return null;
        }
        model.setCellReference(cellReference);

        model.setRows(v2CellValue.getRows());
        model.setColumns(v2CellValue.getColumns());

        CellValueDataJsonModel value = v2CellValue.getValue();
        // A formula takes precedence over any typed value. The cell gets type "text" and the
        // formula, but no value.
        if (value.getFormula() != null) {
            model.setType("text");
            model.setFormula(value.getFormula());
        } else if (value.getType() != null && value.getValue() != null) {

            switch (value.getType()) {
            case "text":
                model.setType("text");
                model.setValue(value.getValue());
                break;

            case "number":
                model.setType("number");
                model.setValue(value.getValue());
                break;

            case "logical":
                model.setType("logical");
                // Any case of "true" is TRUE, everything else is FALSE.
                model.setValue("true".equalsIgnoreCase(value.getValue()) ? "TRUE" : "FALSE");
                break;

            // Unknown types leave type and value unset, but the cell itself is still kept.
            default:
                // Do nothing
            }
        }
        return model;
    }

    /**
     * From a cell reference, find an associated format identifier in a worksheet model version 2. First looking into cells format identifiers, then row and finally
     * column formats identifiers.
     * 
     * @param cellReference Reference of the cell to search for format identifier.
     * @param v2SheetModel Worksheet where is the cell and formats identifiers.
     * @return Format identifier if some filed exist. {@code null} otherwise.
     */
    private String findFormatId(CellReference cellReference, WorksheetJsonModel v2SheetModel) {
        // This builds the same "column-row" form that getCellReference parses, so cell 14, 75
        // matches id "14-75".
        String id = cellReference.getColumn() + "-" + cellReference.getRow();
        Optional<String> cellFormatId = v2SheetModel.getCellFormatIds().stream() //
            .filter(format -> id.equals(format.getId())) //
            .map(CellFormatIdJsonModel::getValue) //
            .findFirst();
        if (cellFormatId.isPresent()) {
            return cellFormatId.get();
        }

        // The lookup order is cell first, then row, then column.
        Optional<String> rowFormatId = this.getRowFormatId(cellReference.getRow(), v2SheetModel);
        if (rowFormatId.isPresent()) {
            return rowFormatId.get();
        }

        return this.getColumnFormatId(cellReference.getColumn(), v2SheetModel).orElse(null);
    }

    /**
     * From a cell reference, find an associated style identifier in a worksheet model version 2. First looking into cells style identifiers, then row and finally
     * column style identifiers.
     * 
     * @param cellReference Reference of the cell to search for style identifier.
     * @param v2SheetModel Worksheet where is the cell and styles identifiers.
     * @return Style identifier if some filed exist. {@code null} otherwise.
     */
    private String findStyleId(CellReference cellReference, WorksheetJsonModel v2SheetModel) {
        String id = cellReference.getColumn() + "-" + cellReference.getRow();
        Optional<String> cellStyleId = v2SheetModel.getCellStyleIds().stream() //
            .filter(style -> id.equals(style.getId())) //
            .map(CellStyleIdJsonModel::getValue) //
            .findFirst();
        if (cellStyleId.isPresent()) {
            return cellStyleId.get();
        }

        // The lookup order is cell first, then row, then column.
        Optional<String> rowStyleId = this.getRowStyleId(cellReference.getRow(), v2SheetModel);
        if (rowStyleId.isPresent()) {
            return rowStyleId.get();
        }

        return this.getColumnStyleId(cellReference.getColumn(), v2SheetModel).orElse(null);
    }

    /**
     * Find a style identifier for a given row.
     *
     * @param rowIndex Index of the row to search for style identifier.
     * @param v2SheetModel Worksheet where is the row.
     * @return Style identifier if some filed exist. {@link Optional#empty()} otherwise.
     */
    private Optional<String> getRowStyleId(int rowIndex, WorksheetJsonModel v2SheetModel) {
        // Row ids are compared as strings, so an id such as "07" does not match row 7.
        String rowIndexAsString = String.valueOf(rowIndex);
        return v2SheetModel.getRows().stream() //
            .filter(row -> rowIndexAsString.equals(row.getId())) //
            .map(RowJsonModel::getValue) //
            .map(RowDataJsonModel::getStyleId) //
            .filter(Objects::nonNull) //
            .findFirst();
    }

    /**
     * Find a format identifier for a given row.
     *
     * @param rowIndex Index of the row to search for format identifier.
     * @param v2SheetModel Worksheet where is the row.
     * @return Format identifier if some filed exist. {@link Optional#empty()} otherwise.
     */
    private Optional<String> getRowFormatId(int rowIndex, WorksheetJsonModel v2SheetModel) {
        String rowIndexAsString = String.valueOf(rowIndex);
        return v2SheetModel.getRows().stream() //
            .filter(row -> rowIndexAsString.equals(row.getId())) //
            .map(RowJsonModel::getValue) //
            .map(RowDataJsonModel::getFormatId) //
            .filter(Objects::nonNull) //
            .findFirst();
    }

    /**
     * Find a style identifier for a given column.
     *
     * @param columnIndex Index of the column to search for style identifier.
     * @param v2SheetModel Worksheet where is the column.
     * @return Style identifier if some filed exist. {@link Optional#empty()} otherwise.
     */
    private Optional<String> getColumnStyleId(int columnIndex, WorksheetJsonModel v2SheetModel) {
        // Column ids are compared as strings, so an id such as "03" does not match column 3.
        String columnIndexAsString = String.valueOf(columnIndex);
        return v2SheetModel.getColumns().stream() //
            .filter(column -> columnIndexAsString.equals(column.getId())) //
            .map(ColumnJsonModel::getValue) //
            .map(ColumnDataJsonModel::getStyleId) //
            .filter(Objects::nonNull) //
            .findFirst();
    }

    /**
     * Find a format identifier for a given column.
     *
     * @param columnIndex Index of the column to search for format identifier.
     * @param v2SheetModel Worksheet where is the column.
     * @return Format identifier if some filed exist. {@link Optional#empty()} otherwise.
     */
    private Optional<String> getColumnFormatId(int columnIndex, WorksheetJsonModel v2SheetModel) {
        String columnIndexAsString = String.valueOf(columnIndex);
        return v2SheetModel.getColumns().stream() //
            .filter(column -> columnIndexAsString.equals(column.getId())) //
            .map(ColumnJsonModel::getValue) //
            .map(ColumnDataJsonModel::getFormatId) //
            .filter(Objects::nonNull) //
            .findFirst();
    }

    /**
     * Parse a cell reference identifier from a string into a structured reference.
     * 
     * @param id String cell reference identifier. Supported formats is : {@code column-row} (for example {@code 14-75}).
     * @return Structured cell reference if the given input is correct, {@code null} otherwise.
     */
    private CellReference getCellReference(String id) {
        if (id == null || id.length() == 0) {
            return null;
        }

        // A leading minus sign adds an extra part: "-1-2" splits into three parts and is rejected.
        // Trailing empty parts are dropped, so "3-" gives one part and is rejected too.
        String[] parts = id.split("-");
        if (parts.length != 2) {
            return null;
        }

        try {
            CellReference cellReference = new CellReference();
            // Example: "14-75" gives column 14 and row 75, with the column first.
            cellReference.setColumn(Integer.parseInt(parts[0]));
            cellReference.setRow(Integer.parseInt(parts[1]));
            return cellReference;
        } catch (NumberFormatException exception) {
            // Parts are not numbers.
            return null;
        }
    }
}
