/*
 * Lists horizontal alignments; fromValue parses a name and returns null, rather than throwing, for
 * null or unknown names.
 */
package com.dalralix.software.spreadsheets.model.common.style;

public enum HorizontalAlignment {
    left, center, right;

    public static HorizontalAlignment fromValue(String value) {
        try {
            return HorizontalAlignment.valueOf(value);
        } catch (Throwable e) {
            return null;
        }
    }
}
