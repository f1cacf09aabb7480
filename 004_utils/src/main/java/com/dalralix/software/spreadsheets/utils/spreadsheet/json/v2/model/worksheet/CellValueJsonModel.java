/*
 * Binds one cell value entry: an id, optional row and column counts as attributes, and a nested
 * value element. The getter for the nested value creates an empty one on first call, so callers
 * can fill it without a null check.
 */
package com.dalralix.software.spreadsheets.utils.spreadsheet.json.v2.model.worksheet;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;

@XmlAccessorType(XmlAccessType.FIELD)
public class CellValueJsonModel {

    @XmlAttribute(name = "id")
    private String id;

    /**
     * Integer rather than int, so a count can be null and stay unset instead of defaulting to 0.
     */
    @XmlAttribute(name = "rows")
    private Integer rows;

    @XmlAttribute(name = "columns")
    private Integer columns;

    @XmlElement(name = "value")
    private CellValueDataJsonModel value;

    // constructors

    public CellValueJsonModel() {
    }

    // getters/setters

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public CellValueDataJsonModel getValue() {
        if (value == null) {
            value = new CellValueDataJsonModel();
        }
        return value;
    }

    public void setValue(CellValueDataJsonModel value) {
        this.value = value;
    }

    public Integer getRows() {
        return rows;
    }

    public void setRows(Integer rows) {
        this.rows = rows;
    }

    public Integer getColumns() {
        return columns;
    }

    public void setColumns(Integer columns) {
        this.columns = columns;
    }

}
