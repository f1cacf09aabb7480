package com.dalralix.software.spreadsheets.utils.common;

/**
 * List of currencies used by the spreadsheet
 */
public final class CurrenciesSymbols {
    // Unicode characters
    public static final String UNICODE_DOLLAR_SYMBOL= "$";
    public static final String UNICODE_EURO_SYMBOL = "\u20ac";
    public static final String UNICODE_POUND_SYMBOL = "\u00a3";
    public static final String UNICODE_YEN_YUAN_SYMBOL = "\u00a5";

    // No unicode symbol
    public static final String CHF_SYMBOL = "CHF";

    public static final String UNICODE_RUB_SYMBOL = "\u20BD";
    public static final String UNICODE_INR_SYMBOL = "\u20B9";

    public static final String WILDCARD = "*";

    /**
     * Holds constants only.
     */
    private CurrenciesSymbols() {
        // Utility class, no instantiation
    }
}
