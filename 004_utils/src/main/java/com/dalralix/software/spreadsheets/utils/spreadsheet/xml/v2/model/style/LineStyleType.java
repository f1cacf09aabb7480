package com.dalralix.software.spreadsheets.utils.spreadsheet.xml.v2.model.style;

/**
 * Line styles of a version 2 border; getValue returns the text written in the style attribute.
 */
public enum LineStyleType {

    SOLID("solid");

    private final String value;

    LineStyleType(String value) {
        this.value = value;
    }

    /**
     * Returns the lower-case text written in the file, not the constant name SOLID.
     */
    public String getValue() {
        return value;
    }
}
