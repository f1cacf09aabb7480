/*
 * Holds one cell of a version 3 XML worksheet. The reference, value and formula are child
 * elements, while the type, style id, format id and merge span are attributes on the cell element.
 * The type is bound to CellValueTypeXmlV3Model rather than kept as a raw string as in the JSON
 * version 3 cell. Every field has a getter and a setter, and nothing is checked here.
 */
package com.dalralix.software.spreadsheets.utils.spreadsheet.xml.v3.model;

import com.dalralix.software.spreadsheets.model.common.CellReference;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * One cell of a version 3 worksheet. The value is still raw text; its final type is worked out
 * from type, formula and format when converted to version 4.
 */
@XmlRootElement(name = "cell")
@XmlAccessorType(XmlAccessType.FIELD)
public class CellXmlV3Model {

    /**
     * The reference is a nested element, because an attribute can only hold simple text.
     */
    @XmlElement(name = "cellReference")
    private CellReference cellReference;

    /**
     * Bound straight to the enum, so the attribute text is mapped to an enum constant as it is
     * read.
     */
    @XmlAttribute(name = "type")
    private CellValueTypeXmlV3Model type;

    @XmlElement(name = "value")
    private String value;

    @XmlElement(name = "formula")
    private String formula;

    /**
     * Kept as strings; nothing here checks that these ids name an existing style or format.
     */
    @XmlAttribute(name = "styleId")
    private String styleId;

    @XmlAttribute(name = "formatId")
    private String formatId;

    /**
     * Span of a merged cell; null when the cell is not merged.
     */
    @XmlAttribute(name = "rows")
    private Integer rows;

    /**
     * Integer rather than int, so a missing columns attribute stays null instead of becoming 0.
     */
    @XmlAttribute(name = "columns")
    private Integer columns;

    public CellReference getCellReference() {
        return cellReference;
    }

    public void setCellReference(CellReference cellReference) {
        this.cellReference = cellReference;
    }

    public CellValueTypeXmlV3Model getType() {
        return type;
    }

    public void setType(CellValueTypeXmlV3Model type) {
        this.type = type;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getFormula() {
        return formula;
    }

    public void setFormula(String formula) {
        this.formula = formula;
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
}
