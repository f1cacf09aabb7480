package com.dalralix.software.spreadsheets.utils.spreadsheet.xml.v2.model.worksheet;

import com.dalralix.software.spreadsheets.model.common.CellReference;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * One cell of a worksheet. The type is kept as its raw name (see CellValueTypeXmlV2) and the value
 * as text; a formula, when set, wins over both.
 */
@XmlRootElement(name = "cell")
@XmlAccessorType(XmlAccessType.FIELD)
public class CellXmlV2Model {

    /**
     * cellReference, value and formula are child elements. Type, ids and span are attributes of
     * cell.
     */
    @XmlElement(name = "cellReference")
    private CellReference cellReference;

    /**
     * Kept as the raw name, so an unknown type still reads in. Passing it to
     * CellValueTypeXmlV2.fromName gives null for such a name.
     */
    @XmlAttribute(name = "type")
    private String type;

    @XmlElement(name = "value")
    private String value;

    @XmlElement(name = "formula")
    private String formula;

    @XmlAttribute(name = "styleId")
    private String styleId;

    @XmlAttribute(name = "formatId")
    private String formatId;

    /**
     * Span of a merged cell; a missing attribute reads back as null.
     */
    @XmlAttribute(name = "rows")
    private Integer rows;

    @XmlAttribute(name = "columns")
    private Integer columns;

    public CellReference getCellReference() {
        return cellReference;
    }

    public String getType() {
        return type;
    }

    public String getValue() {
        return value;
    }

    public String getFormula() {
        return formula;
    }

    public String getStyleId() {
        return styleId;
    }

    public String getFormatId() {
        return formatId;
    }

    public Integer getRows() {
        return rows;
    }

    public Integer getColumns() {
        return columns;
    }
}
