/*
 * Lists the horizontal alignments with the lower-case names stored in FontModel. fromName maps a
 * name back case-insensitively and returns null for null or unmatched input rather than throwing.
 */
package com.dalralix.software.spreadsheets.utils.spreadsheet.xml.v2.model.style;

public enum HorizontalAlignment {

    LEFT("left"),
    CENTER("center"),
    RIGHT("right");

    private final String name;

    HorizontalAlignment(String name) {
        this.name = name;
    }

    public static HorizontalAlignment fromName(String name) {
        for (HorizontalAlignment horizontalAlignment : HorizontalAlignment.values()){
            if (horizontalAlignment.name.equalsIgnoreCase(name))
                return horizontalAlignment;
        }
        return null;

    }

    public String getName() {
        return name;
    }
}
