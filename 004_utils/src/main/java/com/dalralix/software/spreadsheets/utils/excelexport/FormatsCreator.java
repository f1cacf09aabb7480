/*
 * Turns a cell's Format model into an Apache POI data format index. create picks a branch from the
 * number format type. The number, percentage and currency branches build a pattern string and pass
 * it to the given DataFormat. The date branch returns a fixed index without using that helper.
 * Currency patterns add a bracketed symbol token to the number pattern, placed according to a
 * per-currency configuration kept in static maps filled once at class load.
 */
package com.dalralix.software.spreadsheets.utils.excelexport;

import com.dalralix.software.spreadsheets.model.common.format.Format;
import com.dalralix.software.spreadsheets.utils.common.Currency;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;
import java.util.stream.IntStream;
import java.util.stream.Stream;

import org.apache.poi.ss.usermodel.DataFormat;

import static java.util.Optional.ofNullable;
import static java.util.stream.Collectors.toMap;

/**
 * Creates formats according to the Worksheet formats <br>
 * <br>
 * The supported types are: number, percentage, date and currency
 */
public class FormatsCreator {
    /**
     * Puts the symbol before the number with no space and leaves out the country code; any
     * currency not in the map below also gets this.
     */
    private static final CurrencyFormatConfiguration DEFAULT_CURRENCY_CONFIGURATION = new CurrencyFormatConfiguration(true, true, false);
    private static final Map<Currency, CurrencyFormatConfiguration> CURRENCIES_FORMATS_CONFIGURATIONS = new HashMap<>();
    /**
     * Indexes currencies by numeric id; Collectors.toMap fails class loading if two currencies
     * share an id.
     */
    private static final Map<Integer, Currency> CURRENCIES = Stream.of(Currency.values()).collect(toMap(it -> it.id, it -> it));

    static {
        // Euro style puts the symbol after the number, separated by a space, and keeps the country
        // code.
        CurrencyFormatConfiguration euroStyle = new CurrencyFormatConfiguration(false, false, false);
        CurrencyFormatConfiguration swissFrancStyle = new CurrencyFormatConfiguration(false, false, true);
        CurrencyFormatConfiguration rupeeStyle = new CurrencyFormatConfiguration(true, false, false);

        CURRENCIES_FORMATS_CONFIGURATIONS.put(Currency.US_DOLLAR, DEFAULT_CURRENCY_CONFIGURATION);
        CURRENCIES_FORMATS_CONFIGURATIONS.put(Currency.CANADIAN_DOLLAR, DEFAULT_CURRENCY_CONFIGURATION);
        CURRENCIES_FORMATS_CONFIGURATIONS.put(Currency.AUSTRALIAN_DOLLAR, DEFAULT_CURRENCY_CONFIGURATION);
        CURRENCIES_FORMATS_CONFIGURATIONS.put(Currency.YEN, DEFAULT_CURRENCY_CONFIGURATION);
        CURRENCIES_FORMATS_CONFIGURATIONS.put(Currency.YUAN, DEFAULT_CURRENCY_CONFIGURATION);

        CURRENCIES_FORMATS_CONFIGURATIONS.put(Currency.EURO, euroStyle);
        CURRENCIES_FORMATS_CONFIGURATIONS.put(Currency.RUSSIAN_RUBLE, euroStyle);

        CURRENCIES_FORMATS_CONFIGURATIONS.put(Currency.SWISS_FRANC, swissFrancStyle);
        CURRENCIES_FORMATS_CONFIGURATIONS.put(Currency.INDIAN_RUPEE, rupeeStyle);
    }

    /**
     * Creates the format
     * 
     * @param reference the reference
     * @param dataFormat the dataformat helper
     * @return the corresponding short.
     */
    public Optional<Short> create(Format reference, DataFormat dataFormat) {
        String format = null;

        // A null reference, a null type or an unknown type leaves format null, so the result is
        // empty.
        if (reference != null && reference.getNumberFormatType() != null) {
            switch (reference.getNumberFormatType()) {
                case "number":
                    // A missing decimal count is treated as zero, which gives a pattern with no
                    // decimal part.
                    format = createNumberFormat(ofNullable(reference.getNumberOfDecimal()).orElse(0));
                    break;
                case "percentage":
                    format = createPercentageFormat(ofNullable(reference.getNumberOfDecimal()).orElse(0));
                    break;
                case "date":
                    // A missing date format falls back to "date", which reaches the default branch
                    // of createDateFormat.
                    return createDateFormat(ofNullable(reference.getDateFormat()).orElse("date"));
                case "currency":
                    format = createCurrencyFormat(ofNullable(reference.getNumberOfDecimal()).orElse(0), ofNullable(reference.getCurrencyId()).orElse(0));
                    break;
                default:
                    break;
            }
        }

        // Only the pattern string is passed to the helper; date indices return earlier without
        // using it.
        return format == null ? Optional.empty() : Optional.of(dataFormat.getFormat(format));
    }

    /**
     * Creates the date format with the right preference format: datetime, date or time.
     *
     * @param dateFormat the date format
     * @return a Optional dataformat
     */
    private Optional<Short> createDateFormat(String dateFormat) {
        // These fixed indices are returned as they are, without registering a pattern; any string
        // other than "datetime" or "time" gives the default.
        switch (dateFormat) {
            case "datetime":
                return Optional.of((short) 22);
            case "time":
                return Optional.of((short) 18);
            default:
                return Optional.of((short) 14);
        }
    }

    /**
     * Creates the currency format
     *
     * @param numberOfDecimals the number of decimal
     * @param currencyId the currency id
     * @return the currency format
     */
    private String createCurrencyFormat(int numberOfDecimals, int currencyId) {
        String numberFormat = createNumberFormat(numberOfDecimals);

        // An unknown currency id, including the fallback zero, resolves to US_DOLLAR.
        final Currency currency = CURRENCIES.getOrDefault(currencyId, Currency.US_DOLLAR);
        final CurrencyFormatConfiguration currencyFormatConfiguration = CURRENCIES_FORMATS_CONFIGURATIONS.getOrDefault(currency, DEFAULT_CURRENCY_CONFIGURATION);

        // The token is "[$" + symbol + "]" when the country code is ignored, else "[$" + symbol +
        // "-" + countryCode + "]".
        String currencyFormat = "[$" + currency.symbol + (currencyFormatConfiguration.isIgnoreCountryCode() ? "" : "-" + currency.countryCode) + "]";

        // For example, US_DOLLAR with 2 decimals gives "[$" + symbol + "]#,##0.00", while EURO
        // gives "#,##0.00 [$" + symbol + "-" + countryCode + "]".
        if (currencyFormatConfiguration.isPrefixed()) {
            currencyFormat += (currencyFormatConfiguration.isAdjacent()? "" : " ") + numberFormat;
        } else {
            currencyFormat = numberFormat + (currencyFormatConfiguration.isAdjacent() ? "" : " ") + currencyFormat;
        }

        return currencyFormat;
    }

    /**
     * Creates the percentage format
     *
     * @param numberOfDecimals the number of decimal
     * @return the percentage format
     */
    private String createPercentageFormat(int numberOfDecimals) {
        // For example, 1 decimal gives "#,##0.0%".
        return createNumberFormat(numberOfDecimals) + "%";
    }

    /**
     * Creates the number format
     *
     * @param numberOfDecimals the number of decimal
     * @return the number format
     */
    private String createNumberFormat(int numberOfDecimals) {
        String defaultFormat = "#,##0";

        // Zero or negative counts add nothing; 3 gives "#,##0.000".
        if (numberOfDecimals > 0) {
            defaultFormat += "." + IntStream.range(0, numberOfDecimals).mapToObj(it -> "0").collect(Collectors.joining());
        }

        return defaultFormat;
    }

    /**
     * Describes where the currency token goes: prefixed puts it before the number, adjacent drops
     * the separating space, and ignoreCountryCode leaves out the country code suffix.
     */
    private static class CurrencyFormatConfiguration {
        private final boolean prefixed;
        private final boolean adjacent;
        private final boolean ignoreCountryCode;

        public CurrencyFormatConfiguration(boolean prefixed, boolean adjacent, boolean ignoreCountryCode) {
            this.prefixed = prefixed;
            this.adjacent = adjacent;
            this.ignoreCountryCode = ignoreCountryCode;
        }

        public boolean isPrefixed() {
            return prefixed;
        }

        public boolean isAdjacent() {
            return adjacent;
        }

        public boolean isIgnoreCountryCode() {
            return ignoreCountryCode;
        }
    }

}
