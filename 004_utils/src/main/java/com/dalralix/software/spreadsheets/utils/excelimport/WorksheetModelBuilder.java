/*
 * Gathers one worksheet's rows, columns, cells, filters and alternating colors, then on build
 * wraps them in a Worksheet and registers it with the parent WorkbookModelBuilder. Row, column and
 * cell builders created here receive this builder as their parent. The lists filled through
 * addRowModel, addColumnModel and addCell are the ones build hands to the Worksheet. Most setters
 * return the parent workbook builder rather than this one, so a fluent chain leaves the sheet
 * after each call. cancel likewise returns the parent without registering anything.
 */
package com.dalralix.software.spreadsheets.utils.excelimport;

import com.google.common.collect.Lists;
import com.dalralix.software.spreadsheets.model.common.Cell;
import com.dalralix.software.spreadsheets.model.common.Worksheet;
import com.dalralix.software.spreadsheets.model.common.worksheet.AlternatingColors;
import com.dalralix.software.spreadsheets.model.common.worksheet.Column;
import com.dalralix.software.spreadsheets.model.common.worksheet.Row;
import com.dalralix.software.spreadsheets.model.common.worksheet.WorksheetFilters;
import com.dalralix.software.spreadsheets.utils.common.RichTextConverter;

import java.util.List;

public class WorksheetModelBuilder {

	/**
	 * Set by the workbook builder when this builder is created and used unchanged as the sheet's
	 * id string.
	 */
	private final int sheetIndex;
	private WorkbookModelBuilder parentBuilder;

	private String name = "Untitled sheet";

	/**
	 * Both defaults start at -1.0 and stay there until set, so the getters return -1.0 for a sheet
	 * that never received one.
	 */
	private double defaultRowHeight = -1.0;
	private double defaultColumnWidth = -1.0;

	private List<Row> rows;
	private List<Column> columns;

	private List<Cell> cells;
	private String defaultStyleId;
	private String defaultFormatId;
	private WorksheetFilters filters;
	private AlternatingColors alternatingColors;
    private final RichTextConverter richTextConverter;

    public WorksheetModelBuilder(final WorkbookModelBuilder workbookModelBuilder, final int sheetIndex, RichTextConverter richTextConverter) {
        this.parentBuilder = workbookModelBuilder;
        this.sheetIndex = sheetIndex;
        cells = Lists.newArrayList();
        rows = Lists.newArrayList();
        columns = Lists.newArrayList();
        this.richTextConverter = richTextConverter;
    }

    public RowModelBuilder createRow(int rowIndex) {
		return new RowModelBuilder(this, rowIndex);
	}

	public ColumnModelBuilder createColumn(int columnIndex) {
		return new ColumnModelBuilder(this, columnIndex);
	}

	/**
	 * The cell builder gets the shared rich text converter and is positioned by column first, then
	 * row.
	 */
	public CellModelBuilder createCell(int columnIndex, int rowIndex) {
		return new CellModelBuilder(this, richTextConverter).setCellReference(columnIndex, rowIndex);
	}

	/**
	 * The sheet reaches the workbook only here, so a builder that is cancelled or dropped leaves
	 * nothing behind, and each call adds another Worksheet.
	 */
	public WorkbookModelBuilder build() {
		final Worksheet model = new Worksheet();
		model.setName(name);
		model.setId(Integer.toString(sheetIndex));
		model.setRows(createRows());
		model.setColumns(createColumns());
		model.setCells(createCells());
		model.setFilters(filters);
		model.setAlternatingColors(alternatingColors);

        parentBuilder.addSheet(model);

		return parentBuilder;
	}

    private String createDefaultStyleId() {
		if(defaultStyleId != null){
			return defaultStyleId;
		}

		return parentBuilder.newStyle().build();
	}

	private String createDefaultFormatId() {
		if(defaultFormatId != null){
			return defaultFormatId;
		}
		return parentBuilder.newFormat().build();
	}

	private List<Cell> createCells() {
		return cells;
	}

    private List<Row> createRows() {
        return rows;
    }

	private List<Column> createColumns() {
		return columns;
	}

	public WorkbookModelBuilder cancel() {
		return parentBuilder;
	}

    public WorkbookModelBuilder setName(String name) {
		this.name = name;
		return parentBuilder;
	}

    /**
     * Takes an int that is widened into the double field.
     */
    public WorkbookModelBuilder setDefaultRowHeight(int defaultRowHeight) {
		this.defaultRowHeight = defaultRowHeight;
		return parentBuilder;
	}

	public double getDefaultRowHeight(){
		return defaultRowHeight;
	}

    public WorkbookModelBuilder setDefaultColumnWidth(double defaultColumnWidth) {
		this.defaultColumnWidth = defaultColumnWidth;
		return parentBuilder;
	}

	public double getDefaultColumnWidth(){
		return defaultColumnWidth;
	}

    public WorkbookModelBuilder setDefaultFormatId(String defaultFormatId) {
        this.defaultFormatId = defaultFormatId;
		return parentBuilder;
	}

	public WorkbookModelBuilder setDefaultStyleId(String defaultStyleId) {
        this.defaultStyleId = defaultStyleId;
		return parentBuilder;
	}

    public String getDefaultStyleId() {
        return defaultStyleId;
    }

    public String getDefaultFormatId() {
        return defaultFormatId;
    }

	void addRowModel(Row row) {
		rows.add(row);
	}

    void addCell(Cell cell) {
        cells.add(cell);
    }

	public void addColumnModel(Column model) {
		columns.add(model);
	}

	void setFilters(WorksheetFilters filters) {
		this.filters = filters;
	}

	// unhides the column and clears its width so the default applies
	public void removeColumnHiddenIfPresent(int columnIndex){
		// Only a hidden column changes; a visible column keeps its width.
		Column column = getColumnModel(columnIndex);
		if(column != null && column.isHidden()) {
			column.setHidden(false);
			column.setWidth(null);
		}
	}

	/**
	 * Matches a column by comparing its id to the decimal index, e.g. index 5 matches id "5". The
	 * first match wins, and null means none, which turns the unhide call into a no-op.
	 */
	private Column getColumnModel(int columnIndex){
		if(columns == null){
			return null;
		}
		String index = Integer.toString(columnIndex);
		for(Column column : columns){
			if(column.getId().equals(index)){
				return column;
			}
		}
		return null;
	}

	// unhides the row and clears its height so the default applies
	public void removeRowHiddenIfPresent(int rowIndex){
		Row row = getRowModel(rowIndex);
		if(row != null && row.isHidden()) {
			row.setHidden(false);
			row.setHeight(null);
		}
	}

	/**
	 * Same lookup as for columns: row index 12 matches the row whose id is "12".
	 */
	private Row getRowModel(int rowIndex){
		if(rows == null){
			return null;
		}
		String index = Integer.toString(rowIndex);
		for(Row row: rows){
			if(row.getId().equals(index)){
				return row;
			}
		}
		return null;
	}

	public void setAlternatingColors(AlternatingColors alternatingColors) {
		this.alternatingColors = alternatingColors;
	}
}
