/*
 * Immutable pair of a decoded payload (a String for XML, a JsonObject for JSON) and the
 * SpreadsheetVersion read from it.
 */
package com.dalralix.software.spreadsheets.utils.spreadsheet;

public class SpreadsheetContentAndVersion<T> {
    private final T data;
    private final SpreadsheetVersion version;

    public SpreadsheetContentAndVersion(T data, SpreadsheetVersion version) {
        this.data = data;
        this.version = version;
    }

    public T getData() { return data; }
    public SpreadsheetVersion getVersion() { return version; }
}
