/*
 * Holds a cell's text appearance and alignment as XML attributes, with every field nullable and
 * color starting as "000000". isDefault treats a null or false flag, a null or "000000" color, and
 * null size and alignments as the default look. isSame builds on that: a null or default argument
 * matches only a default font. Otherwise all nine fields must match exactly, so there null and
 * false differ.
 */
package com.dalralix.software.spreadsheets.model.common.style;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;

@XmlAccessorType(XmlAccessType.FIELD)
public class Font {

    @XmlAttribute
    private Boolean bold;

    /**
     * This starting value is the one isDefault accepts, so a newly built Font counts as default.
     */
    @XmlAttribute
    private String color = "000000";

    @XmlAttribute
    private Boolean italic;

    @XmlAttribute
    private Integer size;

    @XmlAttribute
    private Boolean strike;

    @XmlAttribute
    private Boolean underline;

    @XmlAttribute
    private VerticalAlignment verticalAlignment;

    @XmlAttribute
    private HorizontalAlignment horizontalAlignment;

    @XmlAttribute
    private Boolean wordWrap;

    /**
     * These is-prefixed getters return the Boolean wrapper and give null when the flag was never
     * set; unboxing that null into a boolean throws.
     */
    public Boolean isBold() {
        return bold;
    }

    public void setBold(Boolean bold) {
        this.bold = bold;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public Boolean isItalic() {
        return italic;
    }

    public void setItalic(Boolean italic) {
        this.italic = italic;
    }

    public Integer getSize() {
        return size;
    }

    public void setSize(Integer size) {
        this.size = size;
    }

    public Boolean isStrike() {
        return strike;
    }

    public void setStrike(Boolean strike) {
        this.strike = strike;
    }

    public VerticalAlignment getVerticalAlignment() {
        return verticalAlignment;
    }

    public void setVerticalAlignment(VerticalAlignment verticalAlignment) {
        this.verticalAlignment = verticalAlignment;
    }

    public HorizontalAlignment getHorizontalAlignment() {
        return horizontalAlignment;
    }

    public void setHorizontalAlignment(HorizontalAlignment horizontalAlignment) {
        this.horizontalAlignment = horizontalAlignment;
    }

    public Boolean isUnderline() {
        return underline;
    }

    public void setUnderline(Boolean underline) {
        this.underline = underline;
    }

    public Boolean isWordWrap() {
        return wordWrap;
    }

    public void setWordWrap(Boolean wordWrap) {
        this.wordWrap = wordWrap;
    }

    /**
     * Example: this font has bold null, and the argument has bold false and size 12. The argument
     * is not default, so fields are compared, and null against false fails even though both render
     * as not bold.
     */
    public boolean isSame(Font font) {
        if (font == null || font.isDefault()) {
            return isDefault();
        }

        return sameOrNull(font.bold, bold)
                && sameOrNull(font.italic, italic)
                && sameOrNull(font.color, color)
                && sameOrNull(font.size, size)
                && sameOrNull(font.strike, strike)
                && sameOrNull(font.underline, underline)
                && sameOrNull(font.verticalAlignment, verticalAlignment)
                && sameOrNull(font.horizontalAlignment, horizontalAlignment)
                && sameOrNull(font.wordWrap, wordWrap);
    }

    /**
     * Size and both alignments must be null; any set value, even a neutral-looking one, makes the
     * font non-default.
     */
    public boolean isDefault() {
        return (bold == null || !bold) &&
                (color == null || color.equals("000000")) &&
                (italic == null || !italic) &&
                size == null &&
                (strike == null || !strike) &&
                (underline == null || !underline) &&
                verticalAlignment == null &&
                horizontalAlignment == null &&
                (wordWrap == null || !wordWrap);
    }

    /**
     * Two nulls or the same reference match, and a null value1 against a non-null value2 does not;
     * callers pass the other font's value first.
     */
    private boolean sameOrNull(Object value1, Object value2) {
        return value1 == value2 || (value1 != null && value1.equals(value2));
    }
}
