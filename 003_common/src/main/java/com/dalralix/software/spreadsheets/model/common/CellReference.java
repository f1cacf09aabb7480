/*
 * A cell position made of two ints bound as XML attributes, with value equality over both, so it
 * can key a map.
 */
package com.dalralix.software.spreadsheets.model.common;

import java.util.Objects;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;

/**
 * Zero-based position of a cell. Two references are equal when column and row are, so a reference
 * can key a map of cells.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class CellReference {

    @XmlAttribute(name = "column")
    private int column;

    @XmlAttribute(name = "row")
    private int row;

    /**
     * The no-argument constructor lets JAXB build the object and leaves both fields at 0, the
     * first cell.
     */
    public CellReference() {
    }

    /**
     * The column comes before the row, so (2, 5) is column 2, row 5.
     */
    public CellReference(int column, int row) {
        this.column = column;
        this.row = row;
    }

    public int getColumn() {
        return column;
    }

    public void setColumn(int column) {
        this.column = column;
    }

    public int getRow() {
        return row;
    }

    public void setRow(int row) {
        this.row = row;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // The instanceof test also returns false for null.
        if (!(o instanceof CellReference)) {
            return false;
        }
        CellReference that = (CellReference) o;
        return column == that.column && row == that.row;
    }

    @Override
    public int hashCode() {
        // The hash is built from the same two fields that equals compares, keeping the two
        // consistent.
        return Objects.hash(column, row);
    }
}
