/*
 * Holds the four border lines of a cell style as XML child elements and compares them by what is
 * drawn. A side that is null and a side whose LineStyle is not displayed count alike. isDefault is
 * true when no side is displayed, and isSame falls back to it when given null.
 */
package com.dalralix.software.spreadsheets.model.common.style;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "borders")
@XmlAccessorType(XmlAccessType.FIELD)
public class Borders {

    @XmlElement(name = "bottom")
    private LineStyle bottom;

    @XmlElement(name = "left")
    private LineStyle left;

    @XmlElement(name = "right")
    private LineStyle right;

    @XmlElement(name = "top")
    private LineStyle top;

    public LineStyle getBottom() {
        return bottom;
    }

    public void setBottom(LineStyle bottom) {
        this.bottom = bottom;
    }

    public LineStyle getLeft() {
        return left;
    }

    public void setLeft(LineStyle left) {
        this.left = left;
    }

    public LineStyle getRight() {
        return right;
    }

    public void setRight(LineStyle right) {
        this.right = right;
    }

    public LineStyle getTop() {
        return top;
    }

    public void setTop(LineStyle top) {
        this.top = top;
    }

    /**
     * Checks each side through isNullOrDefault, so the result is true only when all four sides
     * agree.
     */
    public boolean isSame(Borders borders) {
        if (borders == null) {
            return isDefault();
        }
        return isNullOrDefault(bottom, borders.bottom)
                && isNullOrDefault(left, borders.left)
                && isNullOrDefault(right, borders.right)
                && isNullOrDefault(top, borders.top);
    }

    public boolean isDefault() {
        return (bottom == null || !bottom.isDisplayed())
                && (top == null || !top.isDisplayed())
                && (left == null || !left.isDisplayed())
                && (right == null || !right.isDisplayed());
    }

    /**
     * A null first line matches a null or undisplayed second line; a non-null first line delegates
     * to LineStyle.isSame, which also treats two undisplayed lines as equal. Example: a null
     * bottom here and a bottom with color set but width null there still match.
     */
    private boolean isNullOrDefault(LineStyle line1, LineStyle line2) {
        return (line1 == null && (line2 == null || !line2.isDisplayed()))
                || (line1 != null && line1.isSame(line2));
    }
}
