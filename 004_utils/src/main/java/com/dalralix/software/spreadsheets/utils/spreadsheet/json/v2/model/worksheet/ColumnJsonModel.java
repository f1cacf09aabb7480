/*
 * Pairs a column id attribute with its settings element. The settings getter creates an empty
 * settings object on first call and keeps it, so callers can set flags directly; passing null to
 * the setter only defers that creation to the next get.
 */
package com.dalralix.software.spreadsheets.utils.spreadsheet.json.v2.model.worksheet;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;

@XmlAccessorType(XmlAccessType.FIELD)
public class ColumnJsonModel {

    @XmlAttribute(name = "id")
    private String id;

    @XmlElement(name = "value")
    private ColumnDataJsonModel value;

    // constructors

    public ColumnJsonModel() {
    }

    // getters/setters

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public ColumnDataJsonModel getValue() {
        if (value == null) {
            value = new ColumnDataJsonModel();
        }
        return value;
    }

    public void setValue(ColumnDataJsonModel value) {
        this.value = value;
    }
}
