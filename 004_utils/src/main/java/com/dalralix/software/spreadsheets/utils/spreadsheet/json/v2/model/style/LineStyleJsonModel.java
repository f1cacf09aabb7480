/*
 * Describes one border line of a version 2 style by color, width and a style name that may arrive
 * under either of two attribute names.
 */
package com.dalralix.software.spreadsheets.utils.spreadsheet.json.v2.model.style;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "lineStyle")
@XmlAccessorType(XmlAccessType.FIELD)
public class LineStyleJsonModel {

    @XmlAttribute(name = "color") private String color;
    @XmlAttribute(name = "lineStyle") private String lineStyle;
    @XmlAttribute(name = "style") private String style;
    @XmlAttribute(name = "width") private String width;

    /*-
     *####################################
     *#        getter and setter         #
     *####################################
     */
    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    /**
     * Prefers lineStyle over style whenever lineStyle is not null: with lineStyle "dashed" and
     * style "solid" it returns "dashed", and with lineStyle absent it returns "solid".
     */
    public String getStyle() {
        if(lineStyle != null)
            return lineStyle;
        return style;
    }

    public void setLineStyle(String lineStyle) {
        this.lineStyle = lineStyle;
    }

    public String getWidth() {
        return width;
    }

    public void setWidth(String width) {
        this.width = width;
    }
}
