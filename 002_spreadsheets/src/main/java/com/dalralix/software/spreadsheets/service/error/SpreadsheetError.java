/*
 * Immutable pair of an ErrorType and a message. The one-argument build leaves the message null, so
 * whoever reads getMessage must allow null.
 */
package com.dalralix.software.spreadsheets.service.error;

/**
 * An error category with an optional message, carried by results and SpreadsheetException.
 */
public class SpreadsheetError {

    private final ErrorType type;
    private final String message;

    public SpreadsheetError(ErrorType type, String message) {
        this.type = type;
        this.message = message;
    }

    public static SpreadsheetError build(ErrorType type) {
        return new SpreadsheetError(type, null);
    }

    public static SpreadsheetError build(ErrorType type, String message) {
        return new SpreadsheetError(type, message);
    }

    public ErrorType getType() {
        return type;
    }

    public String getMessage() {
        return message;
    }
}
