/*
 * Describes one worksheet column as a JAXB element named column, with its six private fields
 * written as attributes rather than child elements. JAXB reads and writes the fields directly, so
 * the getters and setters serve only Java callers.
 */
package com.dalralix.software.spreadsheets.model.common.worksheet;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;

// Caution: private fields are serialized for this to work
@XmlRootElement(name = "column")
@XmlAccessorType(XmlAccessType.FIELD)
public class Column {

    /**
     * JAXB uses this constructor to create an empty column, then sets its fields from the
     * attributes.
     */
    public Column() {
    }

    @XmlAttribute(name = "id")
    private String id;

    /**
     * The two flags are primitive booleans, so an attribute missing from the XML leaves them
     * false.
     */
    @XmlAttribute(name = "bestFit")
    private boolean bestFit;

    @XmlAttribute(name = "hidden")
    private boolean hidden;

    @XmlAttribute(name = "styleId")
    private String styleId;

    @XmlAttribute(name = "formatId")
    private String formatId;

    /**
     * The width is boxed, so a column with no explicit width stays null and no width attribute is
     * written when marshalling.
     */
    @XmlAttribute(name = "width")
    private Double width;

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

    public boolean isBestFit() {
        return bestFit;
    }

    public void setBestFit(boolean bestFit) {
        this.bestFit = bestFit;
    }

    public Double getWidth() {
        return width;
    }

    public void setWidth(Double width) {
        this.width = width;
    }

}
