/*
 * Pairs a row id attribute with its settings element. The settings getter creates an empty
 * settings object on first call and keeps it, so callers can set flags directly; passing null to
 * the setter only defers that creation to the next get.
 */
package com.dalralix.software.spreadsheets.utils.spreadsheet.json.v2.model.worksheet;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;

@XmlAccessorType(XmlAccessType.FIELD)
public class RowJsonModel {

    @XmlAttribute(name = "id")
    private String id;

    @XmlElement(name = "value")
    private RowDataJsonModel value;

    // constructors

    public RowJsonModel() {
    }

    // getters/setters

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public RowDataJsonModel getValue() {
        if (value == null) {
            value = new RowDataJsonModel();
        }
        return value;
    }

    public void setValue(RowDataJsonModel value) {
        this.value = value;
    }
}
