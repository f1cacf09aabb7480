package com.dalralix.software.spreadsheets.utils.spreadsheet;

/**
 * Number of columns and rows of a sheet; the default is the smallest sheet, one cell.
 */
public class SheetSize {

    /**
     * Width counts columns and height counts rows.
     */
    private final int width;
    private final int height;

    public SheetSize() {
        this(1, 1);
    }

    public SheetSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
