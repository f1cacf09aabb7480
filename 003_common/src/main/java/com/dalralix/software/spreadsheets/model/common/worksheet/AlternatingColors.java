/*
 * An on/off flag with a colour, both set only through the constructor or by JAXB.
 */
package com.dalralix.software.spreadsheets.model.common.worksheet;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;

/**
 * Colour given to every other row of a sheet, when active.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class AlternatingColors {

    @XmlAttribute(name = "active")
    private boolean active;

    @XmlAttribute(name = "color")
    private String color;

    /**
     * Used by JAXB; it leaves the flag false and the colour null.
     */
    public AlternatingColors() {
    }

    public AlternatingColors(boolean active, String color) {
        this.active = active;
        this.color = color;
    }

    public boolean isActive() {
        return active;
    }

    public String getColor() {
        return color;
    }
}
