/*
 * Binds a "borders" element that holds up to four line styles (bottom, left, right, top) and
 * compares two border sets. A side that is absent counts the same as a side that is present but
 * not displayed, so a null set of borders can match a set whose lines are all incomplete.
 */
package com.dalralix.software.spreadsheets.utils.spreadsheet.xml.v3.model;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "borders")
@XmlAccessorType(XmlAccessType.FIELD)
public class BordersXmlV3Model {

    @XmlElement(name = "bottom")
    private LineStyleXmlV3Model bottom;

    @XmlElement(name = "left")
    private LineStyleXmlV3Model left;

    @XmlElement(name = "right")
    private LineStyleXmlV3Model right;

    @XmlElement(name = "top")
    private LineStyleXmlV3Model top;

    public LineStyleXmlV3Model getBottom() {
        return bottom;
    }

    public void setBottom(LineStyleXmlV3Model bottom) {
        this.bottom = bottom;
    }

    public LineStyleXmlV3Model getLeft() {
        return left;
    }

    public void setLeft(LineStyleXmlV3Model left) {
        this.left = left;
    }

    public LineStyleXmlV3Model getRight() {
        return right;
    }

    public void setRight(LineStyleXmlV3Model right) {
        this.right = right;
    }

    public LineStyleXmlV3Model getTop() {
        return top;
    }

    public void setTop(LineStyleXmlV3Model top) {
        this.top = top;
    }

    /**
     * A null argument matches only when this object's own borders are default. Otherwise each of
     * the four sides must match under isNullOrDefault.
     */
    public boolean isSame(BordersXmlV3Model borders) {
        if (borders == null) {
            return isDefault();
        }
        return isNullOrDefault(bottom, borders.bottom) &&
                isNullOrDefault(left, borders.left) &&
                isNullOrDefault(right, borders.right) &&
                isNullOrDefault(top, borders.top);
    }

    /**
     * A side counts as default when it is null or lacks one of color, style or width. For example,
     * a bottom line with color and style but no width still counts as default.
     */
    public boolean isDefault() {
        return (bottom == null || !bottom.isDisplayed()) &&
                (top == null || !top.isDisplayed()) &&
                (left == null || !left.isDisplayed()) &&
                (right == null || !right.isDisplayed());
    }

    /**
     * A missing first line matches a second line that is missing or not displayed. A present first
     * line defers to LineStyleXmlV3Model.isSame, which also treats a non-displayed line as empty.
     */
    private boolean isNullOrDefault(LineStyleXmlV3Model line1, LineStyleXmlV3Model line2) {
        return (line1 == null && (line2 == null || !line2.isDisplayed())) ||
                (line1 != null && line1.isSame(line2));
    }
}
