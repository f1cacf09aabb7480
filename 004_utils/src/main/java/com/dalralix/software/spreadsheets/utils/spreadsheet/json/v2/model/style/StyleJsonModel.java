/*
 * Describes one version 2 cell style, identified by id and made of optional borders, fill and font
 * parts. The getters pass fields through unchanged, so any part that was never set comes back as
 * null and callers must check it before use.
 */
package com.dalralix.software.spreadsheets.utils.spreadsheet.json.v2.model.style;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "style")
@XmlAccessorType(XmlAccessType.FIELD)
public class StyleJsonModel {

    @XmlAttribute(name = "id") private String id;
    /**
     * These three parts are nested elements, while id is an attribute of the style element itself.
     */
    @XmlElement(name = "borders") private BordersJsonModel borders;
    @XmlElement(name = "fill") private FillJsonModel fill;
    @XmlElement(name = "font") private FontJsonModel font;

    /*-
     *####################################
     *#        getter and setter         #
     *####################################
     */
    public BordersJsonModel getBorders() {
        return borders;
    }

    public void setBorders(BordersJsonModel borders) {
        this.borders = borders;
    }

    public FillJsonModel getFill() {
        return fill;
    }

    public void setFill(FillJsonModel fill) {
        this.fill = fill;
    }

    public FontJsonModel getFont() {
        return font;
    }

    public void setFont(FontJsonModel font) {
        this.font = font;
    }

    public String getId() {
        return id;
    }
    public void setId(String id) {
        this.id = id;
    }


}
