/*
 * Collects the parts of one imported cell through chained setters, and build turns them into a
 * Cell that it adds to the parent WorksheetModelBuilder. Each value setter overwrites both type
 * and value, so only the last one called counts. Reference, style, format, span and link are set
 * independently of each other. build returns the parent so that worksheet construction can
 * continue in the same chain.
 */
package com.dalralix.software.spreadsheets.utils.excelimport;

import com.dalralix.software.spreadsheets.model.common.Cell;
import com.dalralix.software.spreadsheets.model.common.CellReference;
import com.dalralix.software.spreadsheets.model.common.CellValueType;
import com.dalralix.software.spreadsheets.model.common.ErrorType;
import com.dalralix.software.spreadsheets.utils.common.DatesConverter;
import com.dalralix.software.spreadsheets.utils.common.RichTextConverter;
import com.dalralix.software.spreadsheets.utils.common.lists.ListItem;

import java.text.SimpleDateFormat;
import java.util.Date;

public class CellModelBuilder {

    private final RichTextConverter richTextConverter;
    private WorksheetModelBuilder parentBuilder;
    private String styleId;
    private String formatId;
    private Object value;
    private CellValueType type;
    /**
     * column and row stay 0 until setCellReference is called.
     */
    private int column;
    private int row;
    /**
     * The span sizes are copied to the Cell as given and stay null when never set.
     */
    private Integer rows;
    private Integer columns;
    private String urlLink;

    public CellModelBuilder(WorksheetModelBuilder parentBuilder, RichTextConverter richTextConverter) {
        this.parentBuilder = parentBuilder;
        this.richTextConverter = richTextConverter;
    }

    /**
     * Each call creates and adds a new Cell, so calling build twice adds the cell to the parent
     * twice.
     */
    public WorksheetModelBuilder build() {
        Cell cell = new Cell();
        cell.setType(type);
        cell.setCellReference(new CellReference(column, row));
        cell.setValue(value);
        cell.setStyleId(styleId);
        cell.setFormatId(formatId);
        cell.setRows(rows);
        cell.setColumns(columns);
        cell.setUrlLink(urlLink);
        parentBuilder.addCell(cell);
        return parentBuilder;
    }

    public Object getValue() {
        return value;
    }

    public CellValueType getType() {
        return type;
    }

    public CellModelBuilder setCellReference(int column, int row) {
        this.column = column;
        this.row = row;
        return this;
    }

    /**
     * Clears both fields, so the Cell receives a null type and a null value.
     */
    public CellModelBuilder setBlank() {
        type = null;
        value = null;
        return this;
    }

    public CellModelBuilder setBoolean(boolean booleanCellValue) {
        type = CellValueType.BOOLEAN;
        // Booleans are stored as the strings "true" or "false", not as Boolean objects.
        value = booleanCellValue ? "true" : "false";
        return this;
    }

    public CellModelBuilder setError(ErrorType errorConstant) {
        type = CellValueType.ERROR;
        value = errorConstant.getValue();
        return this;
    }

    public CellModelBuilder setFormula(String cellFormula) {
        type = CellValueType.FORMULA;
        value = cellFormula;
        return this;
    }

    public CellModelBuilder setNumber(double numericCellValue) {
        type = CellValueType.NUMBER;
        value = numericCellValue;
        return this;
    }

    /**
     * Stores the date as text in DatesConverter.DATE_FORMAT. A new SimpleDateFormat is made on
     * each call, so no instance of that non-thread-safe class is shared.
     */
    public CellModelBuilder setDate(Date date) {
        type = CellValueType.DATE;

        SimpleDateFormat dateFormat = new SimpleDateFormat(DatesConverter.DATE_FORMAT);
        value = dateFormat.format(date);

        return this;
    }

    public CellModelBuilder setString(String stringCellValue) {
        type = CellValueType.RICH_TEXT;
        // Plain strings are stored as rich-text content built by the converter, with the type
        // RICH_TEXT.
        value = richTextConverter.getRichTextContentFromStringValue(stringCellValue);
        return this;
    }

    public CellModelBuilder setStyleId(String styleId) {
        this.styleId = styleId;
        return this;
    }

    public CellModelBuilder setFormatId(String formatId) {
        this.formatId = formatId;
        return this;
    }

    public CellModelBuilder setRows(Integer rows) {
        this.rows = rows;
        return this;
    }

    public CellModelBuilder setColumns(Integer columns) {
        this.columns = columns;
        return this;
    }

    /**
     * The ListItem object itself is kept as the value, whereas dates and booleans are turned into
     * strings.
     */
    public CellModelBuilder setList(ListItem listInformation) {
        type = CellValueType.LIST;
        value = listInformation;
        return this;
    }

    public CellModelBuilder setUrlLink(String urlLink) {
        this.urlLink = urlLink;
        return this;
    }
}
