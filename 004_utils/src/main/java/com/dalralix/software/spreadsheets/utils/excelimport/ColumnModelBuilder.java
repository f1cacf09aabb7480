/*
 * Gathers one column's properties during import. buildOrCancel adds a Column to the parent only
 * when something differs from the defaults. The parent is returned in both cases so the caller can
 * keep chaining.
 */
package com.dalralix.software.spreadsheets.utils.excelimport;

import com.dalralix.software.spreadsheets.model.common.worksheet.Column;

public class ColumnModelBuilder {

    private WorksheetModelBuilder parentBuilder;

    /**
     * -1 marks a width that was never set; only positive widths are written to the Column.
     */
    private double width = -1;

    private boolean hidden;

    private String styleId;

    private String formatId;

    private int columnIndex;

    public ColumnModelBuilder(WorksheetModelBuilder parentBuilder, int columnIndex) {
        this.parentBuilder = parentBuilder;
        this.columnIndex = columnIndex;
    }

    public WorksheetModelBuilder buildOrCancel() {
        if (hasProperty()) {
            Column column = new Column();
            column.setFormatId(formatId);
            column.setStyleId(styleId);
            column.setHidden(hidden);
            // The id is the column index as text; for example, index 3 gives "3".
            column.setId(Integer.toString(columnIndex));
            // Once the column is kept for another reason, a positive width equal to the default is
            // still written.
            if (width > 0) {
                column.setWidth(width);
            }
            parentBuilder.addColumnModel(column);
        }
        return parentBuilder;
    }

    /**
     * && binds tighter than ||, so width counts only when it is positive and differs from the
     * parent's default. Example: with a default of 8.43, a width of 8.43 and no style, no format
     * and not hidden, this gives false and no Column is added. A width of 12 gives true.
     */
    private boolean hasProperty() {
        return    formatId != null
               || styleId != null
               || hidden
               || width > 0 && width != parentBuilder.getDefaultColumnWidth();
    }

    public boolean isHidden() {
        return hidden;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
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

    public void setWidth(double width) {
        this.width = width;
    }
}
