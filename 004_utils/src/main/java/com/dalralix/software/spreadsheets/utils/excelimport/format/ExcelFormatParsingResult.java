/*
 * Collects what was read from an Excel number format: decimals, number format type, currency id
 * and date format. Each field is a boxed value that stays null until set, so callers can tell a
 * value that was not set from a zero.
 */
package com.dalralix.software.spreadsheets.utils.excelimport.format;

/**
 * What an Excel number format says of a cell's format; empty when the format said nothing.
 */
public class ExcelFormatParsingResult {

    private Integer numberOfDecimals;
    private String numberFormatType;
    private Integer currencyId;
    private String dateFormat;

    /**
     * True only while all four fields are null; setting any one of them, even numberOfDecimals to
     * 0, makes the result non-empty.
     */
    public boolean isEmpty() {
        return numberOfDecimals == null && numberFormatType == null && currencyId == null && dateFormat == null;
    }

    public Integer getNumberOfDecimals() {
        return numberOfDecimals;
    }

    public void setNumberOfDecimals(Integer numberOfDecimals) {
        this.numberOfDecimals = numberOfDecimals;
    }

    public String getNumberFormatType() {
        return numberFormatType;
    }

    public void setNumberFormatType(String numberFormatType) {
        this.numberFormatType = numberFormatType;
    }

    public Integer getCurrencyId() {
        return currencyId;
    }

    public void setCurrencyId(Integer currencyId) {
        this.currencyId = currencyId;
    }

    public String getDateFormat() {
        return dateFormat;
    }

    public void setDateFormat(String dateFormat) {
        this.dateFormat = dateFormat;
    }
}
