/*
 * Describes a cell fill as two XML attributes, a type and a background color. It offers content
 * comparison in which a missing fill equals one with neither attribute set.
 */
package com.dalralix.software.spreadsheets.utils.spreadsheet.xml.v2.model.style;

import java.util.Objects;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "fill")
@XmlAccessorType(XmlAccessType.FIELD)
public class FillModel {

    @XmlAttribute(name = "type")
    private String type;

    @XmlAttribute(name = "bgColor")
    private String bgColor;


    public FillModel() {
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getBgColor() {
        return bgColor;
    }

    public void setBgColor(String bgColor) {
        this.bgColor = bgColor;
    }

    /**
     * Compare two FillModel
     * @param fill fill to compare
     * @return true if does not have any differences, false else
     */
    public boolean isSame(FillModel fill) {
        if(fill == null){
            // Same test as isDefault, so passing null compares against an empty fill.
            return type == null && bgColor == null;
        }
        // Null-safe pairwise comparison via Objects.equals; both fields must match, so a fill
        // differing only in bgColor is not the same.
        return Objects.equals(type, fill.type) &&
               Objects.equals(bgColor, fill.bgColor);
    }

    public boolean isDefault() {
        return type == null && bgColor == null;
    }
}
