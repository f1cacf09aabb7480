/*
 * Holds one permitted value of a version 3 column filter. It is read from a value element, and has
 * no setter, so it is only filled through its field.
 */
package com.dalralix.software.spreadsheets.utils.spreadsheet.json.v3.model;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * One value a column filter lets through.
 */
@XmlRootElement(name = "allowedValue")
@XmlAccessorType(XmlAccessType.FIELD)
public class AllowedValueJsonV3Model {

    @XmlElement(name = "value")
    private String value;

    public String getValue() {
        return value;
    }
}
