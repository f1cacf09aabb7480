/*
 * Enumerates the kinds of value a spreadsheet cell can hold.
 */
package com.dalralix.software.spreadsheets.model.common;

public enum CellValueType {
    RICH_TEXT, DATE, TIME, DATE_TIME, NUMBER,
    FORMULA, BOOLEAN, ERROR, LIST
}
