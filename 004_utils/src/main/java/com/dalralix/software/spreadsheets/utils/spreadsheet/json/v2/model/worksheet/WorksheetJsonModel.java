/*
 * Binds one worksheet: an id and name as attributes, plus lists of rows, columns, cell values,
 * cell style ids and cell format ids as elements. Each list getter creates an empty ArrayList on
 * first call and returns the live list, so callers build a sheet by adding to what the getter
 * returns. Setters store the given list reference as is.
 */
package com.dalralix.software.spreadsheets.utils.spreadsheet.json.v2.model.worksheet;

import com.google.common.collect.Lists;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "worksheet")
@XmlAccessorType(XmlAccessType.FIELD)
public class WorksheetJsonModel {

    @XmlAttribute(name = "id")
    private String id;

    @XmlAttribute(name = "name")
    private String name;

    /**
     * Binding reads these fields directly rather than through the getters, so a list that no
     * getter has touched stays null rather than becoming an empty list.
     */
    @XmlElement(name = "rows")
    private List<RowJsonModel> rows;

    @XmlElement(name = "columns")
    private List<ColumnJsonModel> columns;

    @XmlElement(name = "cellValues")
    private List<CellValueJsonModel> cellValues;

    @XmlElement(name = "cellStyleIds")
    private List<CellStyleIdJsonModel> cellStyleIds;

    @XmlElement(name = "cellFormatIds")
    private List<CellFormatIdJsonModel> cellFormatIds;

    // constructors

    public WorksheetJsonModel() {
    }

    // getters/setters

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
     * Lazy creation means this never returns null: after setRows(null), the next call makes a
     * fresh empty list, and any earlier list a caller still holds is no longer attached.
     */
    public List<RowJsonModel> getRows() {
        if (rows == null) {
            rows = Lists.newArrayList();
        }
        return rows;
    }

    public void setRows(List<RowJsonModel> rows) {
        this.rows = rows;
    }

    public List<ColumnJsonModel> getColumns() {
        if (columns == null) {
            columns = Lists.newArrayList();
        }
        return columns;
    }

    public void setColumns(List<ColumnJsonModel> columns) {
        this.columns = columns;
    }

    /**
     * Cell values are one flat list per sheet; nothing here orders them or rejects two entries
     * with the same id.
     */
    public List<CellValueJsonModel> getCellValues() {
        if (cellValues == null) {
            cellValues = Lists.newArrayList();
        }
        return cellValues;
    }

    public void setCellValues(List<CellValueJsonModel> cellValues) {
        this.cellValues = cellValues;
    }

    public List<CellStyleIdJsonModel> getCellStyleIds() {
        if (cellStyleIds == null) {
            cellStyleIds = Lists.newArrayList();
        }
        return cellStyleIds;
    }

    public void setCellStyleIds(List<CellStyleIdJsonModel> cellStyleIds) {
        this.cellStyleIds = cellStyleIds;
    }

    public List<CellFormatIdJsonModel> getCellFormatIds() {
        if (cellFormatIds == null) {
            cellFormatIds = Lists.newArrayList();
        }
        return cellFormatIds;
    }

    public void setCellFormatIds(List<CellFormatIdJsonModel> cellFormatIds) {
        this.cellFormatIds = cellFormatIds;
    }
}
