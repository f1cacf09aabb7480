package com.dalralix.software.spreadsheets.utils.spreadsheet.json.v2.model.worksheet;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Root name "value" matches the element name used in CellValueJsonModel. The type ("text",
 * "number" or "logical") and the value are kept as raw strings; a formula, when set, wins over
 * both.
 */
@XmlRootElement(name = "value")
@XmlAccessorType(XmlAccessType.FIELD)
public class CellValueDataJsonModel {

    /**
     * All three are attributes of one value element. An absent attribute stays null, and type is
     * not checked here against the three names.
     */
    @XmlAttribute(name = "type")
    private String type;

    @XmlAttribute(name = "value")
    private String value;

    @XmlAttribute(name = "formula")
    private String formula;

    // getters

    public String getType() {
        return type;
    }

    public String getValue() {
        return value;
    }

    public String getFormula() {
        return formula;
    }
}
