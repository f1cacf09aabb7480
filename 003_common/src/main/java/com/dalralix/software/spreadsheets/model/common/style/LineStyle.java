/*
 * Describes one border line by color, style and width, with field names fixed for Gson, where
 * style can also be read from a "lineStyle" key. A line counts as displayed only when all three
 * are set. isSame treats any two undisplayed lines, or an undisplayed line and null, as equal.
 */
package com.dalralix.software.spreadsheets.model.common.style;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

public class LineStyle {
    @SerializedName("color")
    private String color;
    /**
     * Written as "style"; the alternate lets input that uses "lineStyle" fill the same field.
     */
    @SerializedName(value = "style", alternate = "lineStyle")
    private LineStyleType style;
    @SerializedName("width")
    private Integer width;

    public LineStyle() {
    }

    public LineStyle(LineStyleType style, Integer width, String color) {
        this.style = style;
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
     * Returns solid for any non-null style, since solid is the only LineStyleType, and null
     * otherwise.
     */
    public LineStyleType getStyle() {
        if (style != null) {
            return LineStyleType.solid;
        }

        return null;
    }

    public void setStyle(LineStyleType style) {
        this.style = style;
    }

    public boolean isSame(LineStyle line) {
        if (line == null || !line.isDisplayed()) {
            return !isDisplayed();
        }

        // Once both lines are displayed, compares the raw fields directly rather than going
        // through getStyle.
        return Objects.equals(color, line.color)
                && Objects.equals(style, line.style)
                && Objects.equals(width, line.width);
    }

    public boolean isDisplayed() {
        return color != null && style != null && width != null;
    }
}
