/*
 * Bundles borders, fill and font under an id as one XML style element and decides whether two
 * styles look alike. isSame ignores id and checks each part through a helper. In the helper, a
 * null part on this side matches a null or default part on the other, and a non-null part
 * delegates to that part's own isSame. The getters create and store an empty part when the field
 * is null, so calling them turns a null part into a default one, and comparisons give the same
 * result either way.
 */
package com.dalralix.software.spreadsheets.model.common.style;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "style")
@XmlAccessorType(XmlAccessType.FIELD)
public class Style {

    @XmlAttribute(name = "id")
    private String id;

    @XmlElement(name = "borders")
    private Borders borders;

    @XmlElement(name = "fill")
    private Fill fill;

    @XmlElement(name = "font")
    private Font font;

    public Borders getBorders() {
        if (borders == null) {
            borders = new Borders();
        }
        return borders;
    }

    public void setBorders(Borders borders) {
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
     * The argument must be non-null, because its fields are read directly.
     */
    public boolean isSame(Style model) {
        return isSameBorders(borders, model.borders)
                && isSameFill(fill, model.fill)
                && isSameFont(font, model.font);
    }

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

    private boolean isSameBorders(Borders borders1, Borders borders2) {
        if (borders1 == null) {
            return borders2 == null || borders2.isDefault();
        }
        return borders1.isSame(borders2);
    }
}
