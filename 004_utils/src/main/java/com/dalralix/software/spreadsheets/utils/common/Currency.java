/*
 * Describes each currency the spreadsheet handles: a fixed numeric id, a display symbol from
 * CurrenciesSymbols, a country code string, and whether it is the default for its symbol.
 */
package com.dalralix.software.spreadsheets.utils.common;

/**
 * List of currencies used by the spreadsheet
 */
public enum Currency {
    // Unicode characters
    US_DOLLAR(0, CurrenciesSymbols.UNICODE_DOLLAR_SYMBOL, "409", true),
    EURO(1, CurrenciesSymbols.UNICODE_EURO_SYMBOL, CurrenciesSymbols.WILDCARD, true),
    POUND(2, CurrenciesSymbols.UNICODE_POUND_SYMBOL, CurrenciesSymbols.WILDCARD, true),
    YEN(3, CurrenciesSymbols.UNICODE_YEN_YUAN_SYMBOL, "411", true),
    YUAN(4, CurrenciesSymbols.UNICODE_YEN_YUAN_SYMBOL,  "804"),
    CANADIAN_DOLLAR(5, CurrenciesSymbols.UNICODE_DOLLAR_SYMBOL, "1009"),
    AUSTRALIAN_DOLLAR(6, CurrenciesSymbols.UNICODE_DOLLAR_SYMBOL, "C09"),

    // No unicode symbol
    SWISS_FRANC(7, CurrenciesSymbols.CHF_SYMBOL, "1407"),

    RUSSIAN_RUBLE(8, CurrenciesSymbols.UNICODE_RUB_SYMBOL, "419"),
    INDIAN_RUPEE(9, CurrenciesSymbols.UNICODE_INR_SYMBOL, "4009");

    /**
     * Set explicitly rather than taken from the ordinal; here the values run 0 to 9 in declaration
     * order.
     */
    public final int id;
    public final String symbol;
    public final String countryCode;
    /**
     * Among currencies that share a symbol, only one is flagged: US_DOLLAR among the three dollar
     * currencies and YEN over YUAN. EURO and POUND are flagged too. The others use the
     * three-argument constructor, which sets the flag to false.
     */
    public final boolean isDefaultForSymbol;

    Currency(final int id, final String symbol, final String countryCode, final boolean isDefaultForSymbol) {
        this.id = id;
        this.symbol = symbol;
        this.countryCode = countryCode;
        this.isDefaultForSymbol = isDefaultForSymbol;
    }

    Currency(final int id, final String symbol, final String countryCode) {
        this(id, symbol, countryCode, false);
    }
}
