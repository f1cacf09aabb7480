/*
 * Lists the formats that importers and exporters declare: three spreadsheet model versions, each
 * as XML or JSON, plus Excel.
 */
package com.dalralix.software.spreadsheets.utils;

/**
 * Enumeration of supported content types
 */
public enum ContentFormatType {
    SPREADSHEET_V2_XML,
    SPREADSHEET_V2_JSON,

    SPREADSHEET_V3_XML,
    SPREADSHEET_V3_JSON,

    SPREADSHEET_V4_XML,
    SPREADSHEET_V4_JSON,

    EXCEL,
}
