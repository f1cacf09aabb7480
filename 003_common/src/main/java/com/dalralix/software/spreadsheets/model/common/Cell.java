package com.dalralix.software.spreadsheets.model.common;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

// Caution: private fields are serialized for this to work
@XmlRootElement(name = "cell")
@XmlAccessorType(XmlAccessType.FIELD)
public class Cell {

    /**
     * Position of the cell in its sheet; also usable as a map key.
     */
    @XmlElement(name = "cellReference")
    private CellReference cellReference;

    @XmlAttribute(name = "type")
    private CellValueType type;

    /**
     * Text, rich text, formula, date text, Double, Boolean or a list selection, depending on the
     * type.
     */
    @XmlElement(name = "value")
    private Object value;

    @XmlAttribute(name = "styleId")
    private String styleId;

    @XmlAttribute(name = "formatId")
    private String formatId;

    /**
     * Number of rows and columns the cell spans when merged; null when it is not merged.
     */
    @XmlAttribute(name = "rows")
    private Integer rows;

    /**
     * Like rows, null when not merged. JAXB writes no attribute for a null field, and zero would
     * be written.
     */
    @XmlAttribute(name = "columns")
    private Integer columns;

    @XmlAttribute(name = "urlLink")
    private String urlLink;

    /**
     * JAXB needs a no-argument constructor to build the cell while reading.
     */
    public Cell() {
    }

    public CellReference getCellReference() {
        return cellReference;
    }

    public void setCellReference(CellReference cellReference) {
        this.cellReference = cellReference;
    }

    public CellValueType getType() {
        return type;
    }

    public void setType(CellValueType type) {
        this.type = type;
    }

    public Object getValue() {
        return value;
    }

    public void setValue(Object value) {
        this.value = value;
    }

    /**
     * A cell holding no value, whatever its style or format.
     */
    public boolean isNull() {
        return value == null;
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

    public String getUrlLink() {
        return urlLink;
    }

    public void setUrlLink(String urlLink) {
        this.urlLink = urlLink;
    }
}
