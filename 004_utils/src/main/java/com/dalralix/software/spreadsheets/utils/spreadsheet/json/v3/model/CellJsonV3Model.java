/*
 * Carries one cell of a version 3 JSON worksheet as plain fields bound through JAXB element
 * annotations: its position, raw type and value text, an optional formula, style and format ids,
 * and the span of a merged cell. Every field has a getter and a setter, and nothing is checked or
 * converted here, so any mix of values is accepted, including all nulls.
 */
package com.dalralix.software.spreadsheets.utils.spreadsheet.json.v3.model;

import com.dalralix.software.spreadsheets.model.common.CellReference;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * One cell of a version 3 worksheet. Type ("text", "number" or "logical") and value are raw
 * strings; a non-empty formula wins over both when converted.
 */
@XmlRootElement(name = "cell")
@XmlAccessorType(XmlAccessType.FIELD)
public class CellJsonV3Model {

    @XmlElement(name = "cellReference")
    private CellReference cellReference;

    /**
     * Any string is stored as it is; this class does not check that it is one of the known type
     * names.
     */
    @XmlElement(name = "type")
    private String type;

    @XmlElement(name = "value")
    private String value;

    @XmlElement(name = "formula")
    private String formula;

    /**
     * The style and format ids are strings, and nothing here checks that they name an existing
     * style or format.
     */
    @XmlElement(name = "styleId")
    private String styleId;

    @XmlElement(name = "formatId")
    private String formatId;

    /**
     * Span of a merged cell; null when the cell is not merged.
     */
    @XmlElement(name = "rows")
    private Integer rows;

    /**
     * Integer rather than int, so a missing columns element stays null instead of becoming 0.
     */
    @XmlElement(name = "columns")
    private Integer columns;

    public CellReference getCellReference() {
        return cellReference;
    }

    public void setCellReference(final CellReference cellReference) {
        this.cellReference = cellReference;
    }

    public String getType() {
        return type;
    }

    public void setType(final String type) {
        this.type = type;
    }

    public String getValue() {
        return value;
    }

    public void setValue(final String value) {
        this.value = value;
    }

    public String getFormula() {
        return formula;
    }

    public void setFormula(final String formula) {
        this.formula = formula;
    }

    public String getStyleId() {
        return styleId;
    }

    public void setStyleId(final String styleId) {
        this.styleId = styleId;
    }

    public String getFormatId() {
        return formatId;
    }

    public void setFormatId(final String formatId) {
        this.formatId = formatId;
    }

    public Integer getRows() {
        return rows;
    }

    public void setRows(final Integer rows) {
        this.rows = rows;
    }

    public Integer getColumns() {
        return columns;
    }

    public void setColumns(final Integer columns) {
        this.columns = columns;
    }
}
