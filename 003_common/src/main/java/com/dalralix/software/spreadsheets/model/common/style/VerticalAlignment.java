/*
 * Lists vertical alignments; fromValue parses a name and returns null, rather than throwing, for
 * null or unknown names.
 */
package com.dalralix.software.spreadsheets.model.common.style;

public enum VerticalAlignment {
    top, middle, bottom;

    public static VerticalAlignment fromValue(String value) {
        try {
            return VerticalAlignment.valueOf(value);
        } catch (Exception e) {
            return null;
        }
    }

}
