/*
 * Holds three counts: header rows, footer rows and header columns. With field access and no
 * attribute annotations, each count is bound as a child element named after its field.
 */
package com.dalralix.software.spreadsheets.model.common.worksheet;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

/**
 * No root element name is declared, so this type has no element name of its own and is bound as
 * part of an enclosing object.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class HeadersAndFooters {

    /**
     * The counts are ints, so an element missing from the XML leaves its count at zero.
     */
    private int rowsHeadersCount;
    private int rowsFootersCount;
    private int columnsHeadersCount;

    public int getRowsHeadersCount() {
        return rowsHeadersCount;
    }

    public void setRowsHeadersCount(int rowsHeadersCount) {
        this.rowsHeadersCount = rowsHeadersCount;
    }

    public int getRowsFootersCount() {
        return rowsFootersCount;
    }

    public void setRowsFootersCount(int rowsFootersCount) {
        this.rowsFootersCount = rowsFootersCount;
    }

    public int getColumnsHeadersCount() {
        return columnsHeadersCount;
    }

    public void setColumnsHeadersCount(int columnsHeadersCount) {
        this.columnsHeadersCount = columnsHeadersCount;
    }
}
