/*
 * Binds a single border line (color, style name and width as XML attributes) and decides whether
 * it is drawn and whether two lines are equal. The style is kept as the raw string that was read,
 * but getLineStyle reports any non-null style as solid.
 */
package com.dalralix.software.spreadsheets.utils.spreadsheet.xml.v3.model;

import com.dalralix.software.spreadsheets.model.common.style.LineStyleType;

import java.util.Objects;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
public class LineStyleXmlV3Model {

    @XmlAttribute(name = "color")
    private String color;

    @XmlAttribute(name = "lineStyle")
    private String lineStyle;

    @XmlAttribute(name = "width")
    private Integer width;

    public LineStyleXmlV3Model() {
    }

    /**
     * The style is stored as the enum's name, the same form that the string setter and XML binding
     * store.
     */
    public LineStyleXmlV3Model(LineStyleType lineStyle, Integer width, String color) {
        this.lineStyle = lineStyle.name();
        this.width = width;
        this.color = color;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public Integer getWidth() {
        return width;
    }

    public void setWidth(Integer width) {
        this.width = width;
    }

    /**
     * Any stored style, for example "dashed", comes back as the name of solid. Null comes back
     * only when no style is set.
     */
    public String getLineStyle() {
        if (lineStyle != null) {
            return LineStyleType.solid.name();
        }
        return null;
    }

    public void setLineStyle(LineStyleType lineStyle) {
        if (lineStyle == null) {
            this.lineStyle = null;
        } else {
            this.lineStyle = lineStyle.name();
        }
    }

    public void setLineStyle(String lineStyle) {
        this.lineStyle = lineStyle;
    }

    /**
     * Because it goes through getLineStyle, the result is either solid or whatever fromValue gives
     * for null.
     */
    public LineStyleType getLineStyleEnum() {
        return LineStyleType.fromValue(getLineStyle());
    }

    /**
     * Two lines that are not displayed count as equal whatever their partial values are. A line
     * that is displayed never equals one that is not. When both are displayed, "dashed" and
     * "solid" with the same color and width do not match.
     */
    public boolean isSame(LineStyleXmlV3Model line) {
        if (line == null || !line.isDisplayed()) {
            return !isDisplayed();
        }
        return Objects.equals(color, line.color) &&
                //lineStyle's going to be solid when converted to model. So lineStyle will be compared directly rather than using getLineStyle()
                Objects.equals(lineStyle, line.lineStyle) &&
                Objects.equals(width, line.width);
    }

    /**
     * A line counts as drawn only when all three attributes are present.
     */
    public boolean isDisplayed() {
        return color != null && lineStyle != null && width != null;
    }
}
