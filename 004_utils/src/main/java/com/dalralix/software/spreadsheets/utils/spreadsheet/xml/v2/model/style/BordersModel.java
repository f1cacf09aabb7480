/*
 * Holds the four border lines of a style, each a LineStyleModel that may be null, and compares
 * border sets by what they display rather than by field values. A null line and a line that is not
 * displayed are treated alike, so isSame and isDefault both lean on LineStyleModel.isDisplayed and
 * LineStyleModel.isSame.
 */
package com.dalralix.software.spreadsheets.utils.spreadsheet.xml.v2.model.style;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "borders")
@XmlAccessorType(XmlAccessType.FIELD)
public class BordersModel {

    @XmlElement(name = "bottom")
    private LineStyleModel bottom;

    @XmlElement(name = "left")
    private LineStyleModel left;

    @XmlElement(name = "right")
    private LineStyleModel right;

    @XmlElement(name = "top")
    private LineStyleModel top;

    public LineStyleModel getBottom() {
        return bottom;
    }

    public void setBottom(LineStyleModel bottom) {
        this.bottom = bottom;
    }

    public LineStyleModel getLeft() {
        return left;
    }

    public void setLeft(LineStyleModel left) {
        this.left = left;
    }

    public LineStyleModel getRight() {
        return right;
    }

    public void setRight(LineStyleModel right) {
        this.right = right;
    }

    public LineStyleModel getTop() {
        return top;
    }

    public void setTop(LineStyleModel top) {
        this.top = top;
    }

    /**
     * Compare two BordersModel
     * @param borders border to compare
     * @return true if equals, false else
     */
    public boolean isSame(BordersModel borders) {
        if(borders == null){
            // A missing other set counts as no visible borders, so the result depends only on
            // whether this set shows any line.
            return isDefault();
        }
        return isNullOrDefault(bottom, borders.bottom) &&
               isNullOrDefault(left, borders.left) &&
               isNullOrDefault(right, borders.right) &&
               isNullOrDefault(top, borders.top);
    }

    /**
     * @return true if no border line is displayed, false else
     */
    public boolean isDefault() {
        return (bottom == null || !bottom.isDisplayed()) &&
               (top == null || !top.isDisplayed()) &&
               (left == null || !left.isDisplayed()) &&
               (right == null || !right.isDisplayed());
    }

    private boolean isNullOrDefault(LineStyleModel line1, LineStyleModel line2) {
        // Compares one side at a time. If this side has no line, the other side matches when it is
        // null or not displayed; for example, null versus a line with a color but no width is a
        // match. Otherwise LineStyleModel.isSame decides.
        return (line1 == null && (line2==null || !line2.isDisplayed())) || (line1 != null && line1.isSame(line2));
    }
}
