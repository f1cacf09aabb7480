/*
 * Holds one sheet of a version 3 JSON document as read: id, name, row and column lists already in
 * model form, cells as CellJsonV3Model, plus filters and headers and footers in their own version
 * 3 types. The getters hand back the fields exactly as they are, with no lazy defaults. Filters
 * and headers and footers have no setters, so only the binder fills them.
 */
package com.dalralix.software.spreadsheets.utils.spreadsheet.json.v3.model;

import com.dalralix.software.spreadsheets.model.common.worksheet.Column;
import com.dalralix.software.spreadsheets.model.common.worksheet.Row;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * One sheet of a version 3 document. Rows and columns already have their current form; cells,
 * filters and headers are converted on the way to version 4.
 */
@XmlRootElement(name = "worksheet")
@XmlAccessorType(XmlAccessType.FIELD)
public class WorksheetJsonV3Model {

    @XmlElement(name = "id")
    private String id;

    @XmlElement(name = "name")
    private String name;

    /**
     * The lists may be null when the input has none; callers must check.
     */
    @XmlElement(name = "rows")
    private List<Row> rows;

    @XmlElement(name = "columns")
    private List<Column> columns;

    /**
     * Named cellValues here, while the XML version 3 sheet calls its list cells.
     */
    @XmlElement(name = "cellValues")
    private List<CellJsonV3Model> cellValues;

    /**
     * Read-only from outside this class, so code that builds a sheet by hand cannot set filters or
     * headers and footers.
     */
    @XmlElement(name = "filters")
    private WorkSheetFiltersJsonV3Model filters;

    @XmlElement(name = "headersAndFooters")
    private HeadersAndFootersJsonV3Model headersAndFooters;

    public String getId() {
        return id;
    }

    public void setId(final String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(final String name) {
        this.name = name;
    }

    public List<Row> getRows() {
        return rows;
    }

    public void setRows(final List<Row> rows) {
        this.rows = rows;
    }

    public List<Column> getColumns() {
        return columns;
    }

    public void setColumns(final List<Column> columns) {
        this.columns = columns;
    }

    /**
     * Unlike WorksheetXmlV3Model, this getter does not create an empty list, so looping over it
     * straight away fails with a NullPointerException when the sheet has no cellValues.
     */
    public List<CellJsonV3Model> getCellValues() {
        return cellValues;
    }

    public void setCellValues(final List<CellJsonV3Model> cellValues) {
        this.cellValues = cellValues;
    }

    public WorkSheetFiltersJsonV3Model getFilters() {
        return filters;
    }

    public HeadersAndFootersJsonV3Model getHeadersAndFooters() {
        return headersAndFooters;
    }
}
