/*
 * Lists the vertical alignments by the lower-case names FontModel stores. fromName resolves a name
 * case-insensitively and gives null for null or unknown names.
 */
package com.dalralix.software.spreadsheets.utils.spreadsheet.xml.v2.model.style;

public enum VerticalAlignment {

    TOP("top"),
    MIDDLE("middle"),
    BOTTOM("bottom");

    private final String name;

    VerticalAlignment(String name) {
        this.name = name;
    }

    public static VerticalAlignment fromName(String name) {
        for (VerticalAlignment verticalAlignment : VerticalAlignment.values()) {
            if (verticalAlignment.name.equalsIgnoreCase(name))
                return verticalAlignment;
        }
        return null;
    }

    public String getName() {
        return name;
    }
}
