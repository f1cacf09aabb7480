/*
 * Describes one border line by color, style and width, all kept as XML attribute strings. A line
 * counts as displayed only when all three are set, and isSame compares lines on that basis: two
 * hidden lines match whatever their partial values.
 */
package com.dalralix.software.spreadsheets.utils.spreadsheet.xml.v2.model.style;

import java.util.Objects;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "lineStyle")
@XmlAccessorType(XmlAccessType.FIELD)
public class LineStyleModel {

    @XmlAttribute(name = "color")
    private String color;

    @XmlAttribute(name = "style")
    private String style;

    @XmlAttribute(name = "width")
    private String width;

    public LineStyleModel() {
    }

    public LineStyleModel(LineStyleType style, String width, String color) {
        // style must be non-null here because getValue is called on it; the setStyle overload
        // below accepts null.
        this.style = style.getValue();
        this.width = width;
        this.color = color;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getWidth() {
        return width;
    }

    public void setWidth(String width) {
        this.width = width;
    }

    public String getStyle() {
        return style;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    public void setStyle(LineStyleType style) {
        this.style = style == null ? null : style.getValue();
    }

    public LineStyleType getStyleEnum() {
        if (style != null) {
            return LineStyleType.SOLID;
        }
        return null;
    }

    /**
     * Compare two line styles
     * @param line line style to compare
     * @return true if same, false otherwise
     */
    public boolean isSame(LineStyleModel line) {
        // If the other line is absent or hidden, the result is whether this one is hidden too; for
        // example, a line missing only its width matches null.
        if (line == null || !line.isDisplayed()) {
            return !isDisplayed();
        }
        // When both lines are displayed, all three strings must be exactly equal.
        return Objects.equals(color, line.color) &&
               Objects.equals(style, line.style) &&
               Objects.equals(width, line.width);
    }

    public boolean isDisplayed() {
        return color != null && style != null && width != null;
    }

}
