/*
 * Binds the display settings of one column as attributes: best-fit and hidden flags, style and
 * format ids, and a width. Instances are reached through the column entry's getter, which creates
 * one on demand.
 */
package com.dalralix.software.spreadsheets.utils.spreadsheet.json.v2.model.worksheet;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "value")
@XmlAccessorType(XmlAccessType.FIELD)
public class ColumnDataJsonModel {

    /**
     * Both flags are primitive, so they default to false and are always present.
     */
    @XmlAttribute(name = "bestFit")
    private boolean bestFit;

    @XmlAttribute(name = "hidden")
    private boolean hidden;

    /**
     * Style and format ids are plain Strings; nothing here checks that they refer to an existing
     * entry.
     */
    @XmlAttribute(name = "styleId")
    private String styleId;

    @XmlAttribute(name = "formatId")
    private String formatId;

    /**
     * Width is kept as a String, so no number parsing or unit check happens here.
     */
    @XmlAttribute(name = "width")
    private String width;

    // constructors

    public ColumnDataJsonModel() {
    }

    // getters/setters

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

    public String getWidth() {
        return width;
    }

    public void setWidth(String width) {
        this.width = width;
    }

}
