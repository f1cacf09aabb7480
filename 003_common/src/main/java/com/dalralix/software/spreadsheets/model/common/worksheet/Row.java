/*
 * Describes one worksheet row as a JAXB element named row, mapping its six private fields to
 * attributes of that element. Binding uses the fields directly, so the accessors serve only Java
 * code.
 */
package com.dalralix.software.spreadsheets.model.common.worksheet;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;

// Caution: private fields are serialized for this to work
@XmlRootElement(name = "row")
@XmlAccessorType(XmlAccessType.FIELD)
public class Row {

    /**
     * JAXB creates each row through this no-argument constructor before it fills in the
     * attributes.
     */
    public Row() {
    }

    @XmlAttribute(name = "id")
    private String id;

    /**
     * The hidden and filtered flags are primitives, so an attribute absent from the XML reads back
     * as false.
     */
    @XmlAttribute(name = "hidden")
    private boolean hidden;

    @XmlAttribute(name = "filtered")
    private boolean filtered;

    @XmlAttribute(name = "styleId")
    private String styleId;

    @XmlAttribute(name = "formatId")
    private String formatId;

    /**
     * The height is boxed, so a row with no set height stays null and no height attribute is
     * written.
     */
    @XmlAttribute(name = "height")
    private Double height;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public boolean isHidden() {
        return hidden;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    public boolean isFiltered() {
        return filtered;
    }

    public void setFiltered(boolean filtered) {
        this.filtered = filtered;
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

    public Double getHeight() {
        return height;
    }

    public void setHeight(Double height) {
        this.height = height;
    }
}
