/*
 * Gathers one row's properties during import. buildOrCancel adds a Row to the parent only when it
 * differs from the defaults, and returns the parent either way.
 */
package com.dalralix.software.spreadsheets.utils.excelimport;

import com.dalralix.software.spreadsheets.model.common.worksheet.Row;

public class RowModelBuilder {

    private WorksheetModelBuilder parentBuilder;

    /**
     * -1 means no height was set; only positive heights reach the Row.
     */
    private double height = -1;

    private boolean hidden;

    private boolean filtered;

    private String styleId;

    private String formatId;

    private int rowIndex;

    public RowModelBuilder(WorksheetModelBuilder parentBuilder, int rowIndex) {
        this.parentBuilder = parentBuilder;
        this.rowIndex = rowIndex;
    }

    public WorksheetModelBuilder buildOrCancel() {
        if (hasProperty()) {
            Row row = new Row();
            row.setFormatId(formatId);
            row.setStyleId(styleId);
            row.setHidden(hidden);
            row.setFiltered(filtered);
            row.setId(Integer.toString(rowIndex));
            if (height > 0) {
                row.setHeight(height);
            }
            parentBuilder.addRowModel(row);
        }
        return parentBuilder;
    }

    /**
     * filtered is not checked, so a row that is only filtered is dropped. Height counts only when
     * it is positive and differs from the parent's default. Example: with a default of 15, a
     * height of 15 and nothing else set, no Row is added; a height of 20 adds one.
     */
    private boolean hasProperty() {
        return    formatId != null
               || styleId  != null
               || hidden
               || height > 0 && height != parentBuilder.getDefaultRowHeight();
    }

    /**
     * Takes an int and widens it into the double field, so a fractional height cannot be set
     * through this method.
     */
    public void setHeight(int height) {
        this.height = height;
    }

    public boolean isHidden() {
        return hidden;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    public boolean isFiltered() {
        return filtered;
    }

    public void setFiltered(boolean filtered) {
        this.filtered = filtered;
    }

    public String getStyleId() {
        return styleId;
    }

    public void setStyleId(String styleId) {
        this.styleId = styleId;
    }

    public String getFormatId() {
        return formatId;
    }

    public void setFormatId(String formatId) {
        this.formatId = formatId;
    }
}
