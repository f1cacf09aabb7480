/*
 * Failure categories used to build SpreadsheetError values.
 */
package com.dalralix.software.spreadsheets.service.error;

public enum ErrorType {
    DATA_CONVERSION_ERROR, FORBIDDEN, INVALID_REQUEST, INTERNAL_ERROR, MISSING_DATA
}
