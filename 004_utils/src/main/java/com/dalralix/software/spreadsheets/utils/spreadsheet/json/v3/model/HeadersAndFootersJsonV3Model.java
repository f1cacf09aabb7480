/*
 * Holds a v3 sheet's header and footer counts: column headers, row headers and row footers. Each
 * is bound by field access to the element with the same name.
 */
package com.dalralix.software.spreadsheets.utils.spreadsheet.json.v3.model;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "headersAndFooters")
@XmlAccessorType(XmlAccessType.FIELD)
public class HeadersAndFootersJsonV3Model {

    /**
     * The counts are primitive ints, so a count that is never set reads as 0 rather than null, and
     * nothing here rejects negative values.
     */
    @XmlElement(name = "columnsHeadersCount")
    private int columnsHeadersCount;

    @XmlElement(name = "rowsFootersCount")
    private int rowsFootersCount;

    @XmlElement(name = "rowsHeadersCount")
    private int rowsHeadersCount;

    public int getColumnsHeadersCount() {
        return columnsHeadersCount;
    }

    public void setColumnsHeadersCount(final int columnsHeadersCount) {
        this.columnsHeadersCount = columnsHeadersCount;
    }

    public int getRowsFootersCount() {
        return rowsFootersCount;
    }

    public void setRowsFootersCount(final int rowsFootersCount) {
        this.rowsFootersCount = rowsFootersCount;
    }

    public int getRowsHeadersCount() {
        return rowsHeadersCount;
    }

    public void setRowsHeadersCount(final int rowsHeadersCount) {
        this.rowsHeadersCount = rowsHeadersCount;
    }
}
