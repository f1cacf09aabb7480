/*
 * Binds one sheet of a version 3 XML document: id and name as attributes, then wrapped lists of
 * columns, rows and cells, and filters and headers and footers that already use the current model
 * types. The list getters create and keep an empty list when none was read. Filters and headers
 * and footers have no setters and may stay null. Later code can therefore loop over the lists
 * without null checks, but it must still check the two single elements.
 */
package com.dalralix.software.spreadsheets.utils.spreadsheet.xml.v3.model;

import com.dalralix.software.spreadsheets.model.common.worksheet.Column;
import com.dalralix.software.spreadsheets.model.common.worksheet.HeadersAndFooters;
import com.dalralix.software.spreadsheets.model.common.worksheet.Row;
import com.dalralix.software.spreadsheets.model.common.worksheet.WorksheetFilters;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * One sheet of a version 3 document: the version 4 worksheet, but with cells not yet typed.
 */
@XmlRootElement(name = "worksheet")
@XmlAccessorType(XmlAccessType.FIELD)
public class WorksheetXmlV3Model {

    @XmlAttribute(name = "id")
    private String id;

    @XmlAttribute(name = "name")
    private String name;

    /**
     * The wrapper means the XML nests each column element inside one columns element, rather than
     * repeating column at sheet level.
     */
    @XmlElementWrapper(name = "columns")
    @XmlElement(name = "column")
    private List<Column> columns;

    @XmlElementWrapper(name = "rows")
    @XmlElement(name = "row")
    private List<Row> rows;

    /**
     * Cells use the same wrapper pattern, so a cell element found directly under worksheet is not
     * bound to this list.
     */
    @XmlElementWrapper(name = "cells")
    @XmlElement(name = "cell")
    private List<CellXmlV3Model> cells;

    /**
     * Already the current WorksheetFilters type, whereas the JSON version 3 sheet has its own
     * filter model.
     */
    @XmlElement(name = "filters")
    private WorksheetFilters filters;

    @XmlElement(name = "headersAndFooters")
    private HeadersAndFooters headersAndFooters;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * List getters never return null: a missing list is created empty and kept.
     */
    public List<Column> getColumns() {
        // Creating the list here also means setColumns(null) followed by getColumns() gives a new
        // empty list, not null.
        if (columns == null) {
            columns = new ArrayList<>();
        }
        // The stored list is returned, so adding a column to it changes this sheet.
        return columns;
    }

    public void setColumns(List<Column> columns) {
        this.columns = columns;
    }

    public List<Row> getRows() {
        if (rows == null) {
            rows = new ArrayList<>();
        }
        return rows;
    }

    public void setRows(List<Row> rows) {
        this.rows = rows;
    }

    /**
     * The same lazy creation applies here, so a sheet without a cells element reads as having zero
     * cells.
     */
    public List<CellXmlV3Model> getCells() {
        if (cells == null) {
            cells = new ArrayList<>();
        }
        return cells;
    }

    public void setCells(List<CellXmlV3Model> cells) {
        this.cells = cells;
    }

    /**
     * No lazy default here: a sheet without a filters element returns null.
     */
    public WorksheetFilters getFilters() {
        return filters;
    }

    public HeadersAndFooters getHeadersAndFooters() {
        return headersAndFooters;
    }
}
