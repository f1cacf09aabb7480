/*
 * Groups the four border sides of a version 2 style, each described by a LineStyleJsonModel.
 * Unlike the lazily filled section getters of the root model, these getters return null for any
 * side that was never set, so callers must check each side before reading its color, style or
 * width.
 */
package com.dalralix.software.spreadsheets.utils.spreadsheet.json.v2.model.style;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "border")
@XmlAccessorType(XmlAccessType.FIELD)
public class BordersJsonModel {

    @XmlElement(name = "bottom") private LineStyleJsonModel  bottom;
    @XmlElement(name = "left") private LineStyleJsonModel  left;
    @XmlElement(name = "right") private LineStyleJsonModel  right;
    @XmlElement(name = "top") private LineStyleJsonModel  top;

    public LineStyleJsonModel getBottom() {
        return bottom;
    }

    public void setBottom(LineStyleJsonModel bottom) {
        this.bottom = bottom;
    }

    public LineStyleJsonModel getLeft() {
        return left;
    }

    public void setLeft(LineStyleJsonModel left) {
        this.left = left;
    }

    public LineStyleJsonModel getRight() {
        return right;
    }

    public void setRight(LineStyleJsonModel right) {
        this.right = right;
    }

    public LineStyleJsonModel getTop() {
        return top;
    }

    public void setTop(LineStyleJsonModel top) {
        this.top = top;
    }
}
