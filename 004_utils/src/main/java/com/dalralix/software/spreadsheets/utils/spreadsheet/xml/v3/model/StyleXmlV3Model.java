/*
 * Binds one named cell style (an id attribute plus borders, fill and font) and tests whether two
 * styles look alike. The comparison reads the raw fields rather than the lazy getters, so a
 * section that is missing is compared as absent rather than as a newly created default. A missing
 * section on this side matches a missing or default section on the other side.
 */
package com.dalralix.software.spreadsheets.utils.spreadsheet.xml.v3.model;

import com.dalralix.software.spreadsheets.model.common.style.Fill;
import com.dalralix.software.spreadsheets.model.common.style.Font;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "style")
@XmlAccessorType(XmlAccessType.FIELD)
public class StyleXmlV3Model {
    @XmlAttribute(name = "id")
    private String id;

    @XmlElement(name = "borders")
    private BordersXmlV3Model borders;

    @XmlElement(name = "fill")
    private Fill fill;

    @XmlElement(name = "font")
    private Font font;

    public StyleXmlV3Model() {

    }

    /**
     * Creates and stores an empty BordersXmlV3Model when none was read. The same lazy pattern is
     * used for fill and font, so these getters never return null.
     */
    public BordersXmlV3Model getBorders() {
        if (borders == null) {
            borders = new BordersXmlV3Model();
        }
        return borders;
    }

    public void setBorders(BordersXmlV3Model borders) {
        this.borders = borders;
    }

    public Fill getFill() {
        if (fill == null) {
            fill = new Fill();
        }
        return fill;
    }

    public void setFill(Fill fill) {
        this.fill = fill;
    }

    public Font getFont() {
        if (font == null) {
            font = new Font();
        }
        return font;
    }

    public void setFont(Font font) {
        this.font = font;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * The argument must not be null, because its fields are read directly. The id is not compared,
     * so two styles with different ids but the same look are the same.
     */
    public boolean isSame(StyleXmlV3Model model) {
        return isSameBorders(borders, model.borders) &&
                isSameFill(fill, model.fill) &&
                isSameFont(font, model.font);
    }

    /**
     * When this side has a font, the check goes to Font.isSame. When it has none, an absent or
     * default font on the other side matches. The fill and border helpers below follow the same
     * pattern.
     */
    private boolean isSameFont(Font font1, Font font2) {
        if (font1 == null) {
            return font2 == null || font2.isDefault();
        }
        return font1.isSame(font2);
    }

    private boolean isSameFill(Fill fill1, Fill fill2) {
        if (fill1 == null) {
            return fill2 == null || fill2.isDefault();
        }
        return fill1.isSame(fill2);
    }

    private boolean isSameBorders(BordersXmlV3Model borders1, BordersXmlV3Model borders2) {
        if (borders1 == null) {
            return borders2 == null || borders2.isDefault();
        }
        return borders1.isSame(borders2);
    }
}
