/*
 * Holds a cell's background fill as a type and a color bound as XML attributes. isSame compares
 * both with Objects.equals, and a null argument matches only a fill whose type and color are both
 * null, which is the same test isDefault makes.
 */
package com.dalralix.software.spreadsheets.model.common.style;

import java.util.Objects;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;

@XmlAccessorType(XmlAccessType.FIELD)
public class Fill {

    @XmlAttribute
    private FillType type;

    @XmlAttribute
    private String bgColor;

    public FillType getType() {
        return type;
    }

    public void setType(FillType type) {
        this.type = type;
    }

    public String getBgColor() {
        return bgColor;
    }

    public void setBgColor(String bgColor) {
        this.bgColor = bgColor;
    }

    public boolean isSame(Fill fill) {
        if (fill == null) {
            return type == null
                    && bgColor == null;
        } else {
            // A non-null argument is compared field by field even when it is default, with no
            // shortcut through isDefault.
            return Objects.equals(type, fill.type)
                    && Objects.equals(bgColor, fill.bgColor);
        }
    }

    public boolean isDefault() {
        return type == null && bgColor == null;
    }
}
