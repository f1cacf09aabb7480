/*
 * Maps an Excel number-format string to the id of a Currency entry, and tells whether a format
 * shows a currency symbol at all. getCurrencyId first looks for a bracketed code such as
 * "[$€-407]", which may carry a country part. Only when that gives no currency does it search the
 * whole format for a bare symbol. Both routes end in findCurrency, which looks the symbol up in
 * Currency.values() and uses the country, the wildcard country or the symbol's default to choose
 * among entries that share a symbol.
 */
package com.dalralix.software.spreadsheets.utils.excelimport.format;

import com.dalralix.software.spreadsheets.utils.common.CurrenciesSymbols;
import com.dalralix.software.spreadsheets.utils.common.Currency;

import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

public class CurrencyFormatResolver {

    private static final List<String> CURRENCY_FORMAT_SYMBOLS = Arrays.asList("$", "€", "£", "¥", "CHF", "₽", "₹");
    /**
     * Group 1 is the text after "[$" up to an optional hyphen, and group 2 is the code after the
     * hyphen: "[$€-407]" gives "€" and "407", while "[$€]" leaves group 2 null.
     */
    private static final Pattern CURRENCY_COUNTRY_FORMAT_PATTERN = Pattern.compile("\\[\\$(.*?)(?:-(\\w?\\d*\\w?))?\\]");
    private static final Pattern CURRENCY_FORMAT_PATTERN = Pattern.compile("(\\$|€|£|¥|₽|₹|CHF)");

    public static Integer getCurrencyId(final String format) {
        Integer res = findCurrencyIdInCurrencyCountryPattern(format);
        if (res == null) {
            res = findCurrencyIdInCurrencyPattern(format);
        }
        return res;
    }

    private static Integer findCurrencyIdInCurrencyCountryPattern(final String format) {
        Integer res = null;

        final Matcher matcher = CURRENCY_COUNTRY_FORMAT_PATTERN.matcher(format);
        if (matcher.find()) {
            final String currencySymbol = matcher.group(1);
            final String country = matcher.group(2);

            final Currency currency = findCurrency(currencySymbol, country);

            if (currency != null) {
                res = currency.id;
            }
        }

        return res;
    }

    private static Integer findCurrencyIdInCurrencyPattern(final String format) {
        Integer res = null;

        final Matcher matcher = CURRENCY_FORMAT_PATTERN.matcher(format);
        // find() takes the leftmost symbol in the string, so "CHF 0 $" yields "CHF".
        if (matcher.find()) {
            final String currencySymbol = matcher.group(1);

            final Currency currency = findCurrency(currencySymbol, null);

            if (currency != null) {
                res = currency.id;
            }
        }

        return res;
    }

    /**
     * A plain substring test with no regex, so format must be non-null.
     */
    public static boolean formatContainsCurrencySymbol(final String format) {
        for (final String symbol : CURRENCY_FORMAT_SYMBOLS) {
            if (format.contains(symbol)) {
                return true;
            }
        }
        return false;
    }

    private static Currency findCurrency(final String currencySymbol, final String country) {
        final List<Currency> matchingCurrencies = Arrays.stream(Currency.values())
                .filter(currency -> currency.symbol.equals(currencySymbol))
                .collect(Collectors.toList());

        if (matchingCurrencies.isEmpty()) {
            return null;
        }
        // A symbol owned by a single entry is returned whatever the country is.
        if (matchingCurrencies.size() == 1) {
            return matchingCurrencies.get(0);
        }

        // Entries are tried in enum order, and the first one wins if it matches the country,
        // carries the wildcard country, or is the symbol's default when no country was given. An
        // earlier wildcard entry is therefore chosen before a later exact country match.
        return matchingCurrencies.stream()
                .filter(currency -> (country == null && currency.isDefaultForSymbol)
                        || currency.countryCode.equals(country)
                        || currency.countryCode.equals(CurrenciesSymbols.WILDCARD))
                .findFirst()
                .orElse(null);
    }
}
