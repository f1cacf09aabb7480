/*
 * Lists the value kinds a v3 cell can hold.
 */
package com.dalralix.software.spreadsheets.utils.spreadsheet.xml.v3.model;

public enum CellValueTypeXmlV3Model {
    logical,
    number,
    text
}
