/*
 * Describes the text look of a style (bold, italic, strike, underline, size, color, alignments and
 * word wrap) as XML attributes. It also tests whether a font changes anything and whether two
 * fonts match. Alignment is stored as a string and bridged to VerticalAlignment and
 * HorizontalAlignment through overloaded setters and the get...Enum getters. isDefault treats
 * false flags and the color 000000 like unset values, and isSame uses it to collapse null and
 * default fonts before comparing field by field.
 */
package com.dalralix.software.spreadsheets.utils.spreadsheet.xml.v2.model.style;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "font")
@XmlAccessorType(XmlAccessType.FIELD)
public class FontModel {

    @XmlAttribute(name = "bold")
    private Boolean bold;

    /**
     * Starts as 000000, the value isDefault accepts as unset, so a new FontModel is default until
     * some other property changes; setting null keeps it default too.
     */
    @XmlAttribute(name = "color")
    private String color = "000000";

    @XmlAttribute(name = "italic")
    private Boolean italic;

    @XmlAttribute(name = "size")
    private Integer size;

    @XmlAttribute(name = "strike")
    private Boolean strike;

    @XmlAttribute(name = "underline")
    private Boolean underline;

    // Vertical Alignment

    @XmlAttribute(name = "verticalAlignment")
    private String verticalAlignment;

    // Horizontal Alignment

    @XmlAttribute(name = "horizontalAlignment")
    private String horizontalAlignment;

    //
    // Other Parameters
    //

    @XmlAttribute(name = "wordWrap")
    private Boolean wordWrap;

    //
    // Getter / Setter
    //

    public Boolean isBold() {
        // Returns the wrapped Boolean, which is null when the attribute was never set; unboxing it
        // into a boolean would throw in that case.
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



    //
    // Vertical alignment
    //

    public String getVerticalAlignment() {
        return verticalAlignment;
    }

    public void setVerticalAlignment(String verticalAlignment) {
        this.verticalAlignment = verticalAlignment;
    }

    public void setVerticalAlignment(VerticalAlignment verticalAlignment) {
        // Stores the enum's lower-case name, so MIDDLE becomes middle; null clears the value. A
        // bare null argument needs a cast to choose between the two setVerticalAlignment
        // overloads.
        if (verticalAlignment != null) {
            this.verticalAlignment = verticalAlignment.getName();
        } else {
            this.verticalAlignment = null;
        }
    }

    public VerticalAlignment getVerticalAlignmentEnum() {
        // Parses the stored text case-insensitively, so middle or Middle both give MIDDLE; a null
        // or unknown string yields null.
        return VerticalAlignment.fromName(verticalAlignment);
    }



    //
    // Horizontal Alignment
    //

    public String getHorizontalAlignment() {
        return horizontalAlignment;
    }

    public void setHorizontalAlignment(String horizontalAlignment) {
        this.horizontalAlignment = horizontalAlignment;
    }

    public void setHorizontalAlignment(HorizontalAlignment horizontalAlignment) {
        this.horizontalAlignment = horizontalAlignment == null ? null : horizontalAlignment.getName();
    }

    public HorizontalAlignment getHorizontalAlignmentEnum() {
        return HorizontalAlignment.fromName(horizontalAlignment);
    }



    //
    // Other Parameters
    //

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


    //
    // Logic
    //

    /**
     * Compare two font
     * @param font font to compare
     * @return true if equals, false else
     */
    public boolean isSame(FontModel font) {
        // A null or default argument reduces to whether this font is default too; for example, a
        // font with only bold=false matches null.
        if (font == null || font.isDefault()) {
            return isDefault();
        } else {
            // Otherwise every field must match exactly, including color, so in this branch
            // bold=false and bold=null count as different even though isDefault treats them alike.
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
    }

    /**
     * @return true if there are no font properties set, false else
     */
    public boolean isDefault() {
        // Each Boolean flag counts as unset when null or false, and the color when null or 000000,
        // while size and both alignments must be null.
        return
                (bold == null || !bold) &&
                        (color == null || color.equals("000000")) &&
                        (italic == null || !italic) &&
                        size == null &&
                        (strike == null || !strike) &&
                        (underline == null || !underline) &&
                        verticalAlignment == null &&
                        horizontalAlignment == null &&
                        (wordWrap == null || !wordWrap);
    }

    private boolean sameOrNull(Object value1, Object value2) {
        return value1 == value2 || value1 != null && value1.equals(value2);
    }

}
