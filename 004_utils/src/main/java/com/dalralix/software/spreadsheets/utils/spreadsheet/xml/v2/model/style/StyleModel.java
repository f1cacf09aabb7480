/*
 * Combines borders, fill and font under an id into one style element and tests whether two styles
 * look the same. Getters create empty parts on first use, but isSame reads the fields directly, so
 * comparing never adds parts. Each part comparison treats a null part as equal to a default one.
 * The id is not compared, so two styles with different ids but identical looks are the same.
 */
package com.dalralix.software.spreadsheets.utils.spreadsheet.xml.v2.model.style;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "style")
@XmlAccessorType(XmlAccessType.FIELD)
public class StyleModel {

    @XmlAttribute(name = "id")
    private String id;

    @XmlElement(name = "borders")
    private BordersModel borders;

    @XmlElement(name = "fill")
    private FillModel fill;

    @XmlElement(name = "font")
    private FontModel font;


    public BordersModel getBorders() {
        if(borders == null){
            borders = new BordersModel();
        }
        return borders;
    }

    public void setBorders(BordersModel borders) {
        this.borders = borders;
    }

    public FillModel getFill() {
        if(fill == null){
            fill = new FillModel();
        }
        return fill;
    }

    public void setFill(FillModel fill) {
        this.fill = fill;
    }

    public FontModel getFont() {
        if(font == null){
            font = new FontModel();
        }
        return font;
    }

    public void setFont(FontModel font) {
        this.font = font;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Compare two StyleModel
     * @param model style to compare
     * @return true if both use the same value
     */
    public boolean isSame(StyleModel model) {
        // model must be non-null because its fields are read directly.
        return isSameBorders(borders, model.borders) &&
               isSameFill(fill, model.fill) &&
               isSameFont(font, model.font);
    }

    private boolean isSameFont(FontModel font1, FontModel font2) {
        // A null font on this side matches a null or default one on the other; otherwise
        // FontModel.isSame handles the null and default cases. For example, null versus a new
        // FontModel is a match.
        if (font1 == null) {
            return font2 == null || font2.isDefault();
        }
        return font1.isSame(font2);
    }

    private boolean isSameFill(FillModel fill1, FillModel fill2) {
        if (fill1 == null) {
            return fill2==null || fill2.isDefault();
        }
        return fill1.isSame(fill2);
    }

    private boolean isSameBorders(BordersModel borders1, BordersModel borders2) {
        if (borders1 == null) {
            return borders2 == null || borders2.isDefault();
        }
        return borders1.isSame(borders2);
    }

}
