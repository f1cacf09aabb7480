/*
 * Maps each spreadsheet error kind to the display text that getValue returns for it.
 */
package com.dalralix.software.spreadsheets.model.common;

public enum ErrorType {
    ERROR_DIV0("#DIV/0!"),
    ERROR_NA("#N/A"),
    ERROR_NAME("#NAME?"),
    ERROR_NULL("#NULL!"),
    ERROR_NUM("#NUM!"),
    ERROR_REF("#REF!"),
    ERROR_VALUE("#VALUE!");

    private String value;

    ErrorType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

}
