package com.dalralix.software.spreadsheets.utils.spreadsheet.xml.v2.model.worksheet;

/**
 * Value types of a version 2 cell, by the name written in its type attribute.
 */
public enum CellValueTypeXmlV2 {

    TEXT_TYPE("text"),
    NUMBER_TYPE("number"),
    LOGICAL_TYPE("logical");

    private final String name;

    CellValueTypeXmlV2(String name) {
        this.name = name;
    }

    /**
     * Case-insensitive lookup; null or unknown names give null rather than an exception.
     */
    public static CellValueTypeXmlV2 fromName(String name) {
        for (CellValueTypeXmlV2 type : CellValueTypeXmlV2.values()) {
            // Matches the attribute text, not the constant name: "Number" finds NUMBER_TYPE, while
            // "NUMBER_TYPE" finds nothing.
            if (type.name.equalsIgnoreCase(name))
                return type;
        }
        return null;
    }
}
