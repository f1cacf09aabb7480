/*
 * Labels a non-date format as "percentage", "currency" or "number". These labels are the
 * lower-cased enum names, kept in a shared map that also supplies "date". A "%" anywhere wins over
 * any currency symbol, so "$0.00%" is "percentage"; everything else falls back to "number".
 */
package com.dalralix.software.spreadsheets.utils.excelimport.format;

import java.util.EnumMap;
import java.util.Map;

public class NumberFormatTypeResolver {

    public enum SSC_NUMBER_FORMAT {NUMBER, PERCENTAGE, CURRENCY, DATE }

    /**
     * Protected, so code in this package, such as the numeric format handler, reads the "date"
     * label directly.
     */
    protected static final Map<SSC_NUMBER_FORMAT, String> SSC_NUMBER_FORMAT_STRING_MAP = createFormatMap();
    private static final String EXCEL_PERCENTAGE_FORMAT_SYMBOL = "%";

    /**
     * Private constructor: only the static members are meant to be used.
     */
    private NumberFormatTypeResolver() { }

    private static Map<SSC_NUMBER_FORMAT, String> createFormatMap() {

        Map<SSC_NUMBER_FORMAT, String> result = new EnumMap<>(SSC_NUMBER_FORMAT.class);
        result.put(SSC_NUMBER_FORMAT.CURRENCY, SSC_NUMBER_FORMAT.CURRENCY.toString().toLowerCase());
        result.put(SSC_NUMBER_FORMAT.PERCENTAGE, SSC_NUMBER_FORMAT.PERCENTAGE.toString().toLowerCase());
        result.put(SSC_NUMBER_FORMAT.NUMBER, SSC_NUMBER_FORMAT.NUMBER.toString().toLowerCase());
        result.put(SSC_NUMBER_FORMAT.DATE, SSC_NUMBER_FORMAT.DATE.toString().toLowerCase());
        return result;

    }

    public static String getNumberFormatType(final String format) {

        if (format.contains(EXCEL_PERCENTAGE_FORMAT_SYMBOL)) {
            return SSC_NUMBER_FORMAT_STRING_MAP.get(SSC_NUMBER_FORMAT.PERCENTAGE);
        }
        if (CurrencyFormatResolver.formatContainsCurrencySymbol(format)) {
            return SSC_NUMBER_FORMAT_STRING_MAP.get(SSC_NUMBER_FORMAT.CURRENCY);
        }

        return SSC_NUMBER_FORMAT_STRING_MAP.get(SSC_NUMBER_FORMAT.NUMBER);
    }
}
