/*
 * Turns an Excel cell format string into an ExcelFormatParsingResult that holds the decimal count,
 * the date kind, the number-format type and the currency id. parseFormat keeps only the first
 * non-empty section before ";" and strips a leading locale tag such as "[$-409]". It then counts
 * decimals from the format, or, for numeric cells in "General" format, from the cell value itself.
 * The stripped section goes to DateFormatResolver. If it is not a date, NumberFormatTypeResolver
 * and CurrencyFormatResolver fill in the type and currency; otherwise the type is "date" and the
 * currency stays unset.
 */
package com.dalralix.software.spreadsheets.utils.excelimport.format;

import java.util.StringTokenizer;
import java.util.regex.Pattern;

import org.apache.commons.lang.StringUtils;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellType;

public class ExcelNumericFormatHandler {
    private static final String EXCEL_SKIP_SECTION_CHARACTER = ";";

    private static final String EXCEL_STRICT_DIGIT_PLACEHOLDER_FORMAT_SYMBOL = "0";

    private static final String EXCEL_SOFT_DIGIT_PLACEHOLDER_FORMAT_SYMBOL = "#";

    private static final String EXCEL_DECIMAL_POINT_FORMAT_SYMBOL = ".";

    private static final String EMPTY_STRING = "";

    /**
     * Matches a one-character currency code with a locale part, such as "[$€-407]"; the "." here
     * is the regex any-character.
     */
    private static final Pattern CURRENCY_PATTERN = Pattern.compile("\\[\\$.-(\\w)?(\\d)*(\\w)?\\]");

    private static final Pattern LOCAL_PREFIX_PATTERN = Pattern.compile("\\[\\$-(\\w)?(\\d)*\\]");
    
    private static final String AUTO_EXCEL_FORMAT = "General";

    public ExcelFormatParsingResult parseFormat(final String excelFormat, Cell cell) {
        ExcelFormatParsingResult excelFormatParsingResult = new ExcelFormatParsingResult();
        // Null or blank input, or input made only of ";" characters, returns an empty result.
        if (StringUtils.isNotBlank(excelFormat)) {
            StringTokenizer st = new StringTokenizer(excelFormat, EXCEL_SKIP_SECTION_CHARACTER);
            if (st.countTokens() > 0) {
                    final String format = st.nextToken();
                    final String formatWithoutLocalPrefix = LOCAL_PREFIX_PATTERN.matcher(format).replaceFirst(EMPTY_STRING);

                    // Compares the whole original string, so a "General" format followed by more
                    // sections does not take this branch.
                    if (AUTO_EXCEL_FORMAT.equals(excelFormat)) {
                        if (cell != null && cell.getCellType() == CellType.NUMERIC) {
                            try {
                                double numericValue = cell.getNumericCellValue();

                                // Double.toString gives "3.25" for 3.25, so the count is 2. A
                                // whole number prints as "3.0" and leaves the decimal count unset.
                                String[] doubleString = Double.toString(numericValue).split("\\.");
                                if (doubleString.length == 2 && !doubleString[1].equals("0")) {
                                    excelFormatParsingResult.setNumberOfDecimals(doubleString[1].length());
                                }
                            } catch (Exception e) {
                                // Here the section is "General", which has no ".", so this
                                // fallback yields 0.
                                excelFormatParsingResult.setNumberOfDecimals(getNumberOfDecimals(formatWithoutLocalPrefix));
                            }
                        } else {
                            excelFormatParsingResult.setNumberOfDecimals(getNumberOfDecimals(formatWithoutLocalPrefix));
                        }
                    } else {
                        excelFormatParsingResult.setNumberOfDecimals(getNumberOfDecimals(formatWithoutLocalPrefix));
                    }
                    excelFormatParsingResult.setDateFormat(DateFormatResolver.getDateFormat(formatWithoutLocalPrefix));
                    if(excelFormatParsingResult.getDateFormat() == null) {
                        excelFormatParsingResult.setNumberFormatType(NumberFormatTypeResolver.getNumberFormatType(formatWithoutLocalPrefix));
                        excelFormatParsingResult.setCurrencyId(CurrencyFormatResolver.getCurrencyId(formatWithoutLocalPrefix));
                    }
                    else
                    	excelFormatParsingResult.setNumberFormatType(NumberFormatTypeResolver.SSC_NUMBER_FORMAT_STRING_MAP.get(NumberFormatTypeResolver.SSC_NUMBER_FORMAT.DATE));
            }
        }
        return excelFormatParsingResult;
    }

    private String getDecimalPartFormat(final String format) {
        // Removing the code first keeps its digits out of the count. In "#,##0.00 [$€-407]" the
        // "0" of 407 would otherwise add a third decimal.
        final String formatWithoutCurrency = CURRENCY_PATTERN.matcher(format).replaceFirst(EMPTY_STRING);
        StringTokenizer result = new StringTokenizer(formatWithoutCurrency, EXCEL_DECIMAL_POINT_FORMAT_SYMBOL);
        // Only a single "." gives a decimal part; "0" or "0.0.0" return null and so count as 0
        // decimals.
        if (result.countTokens() == 2) {
            result.nextToken();
            return result.nextToken();
        }
        return null;
    }

    private Integer getNumberOfDecimals(final String format) {
        int result = 0;
        final String decimalFormat = getDecimalPartFormat(format);
        if (decimalFormat == null) {
            return 0;
        }
        // Counts every "0" and "#" after the point, so "0.00%" gives 2 and "#.##0" gives 3.
        result += StringUtils.countMatches(decimalFormat, EXCEL_STRICT_DIGIT_PLACEHOLDER_FORMAT_SYMBOL);
        result += StringUtils.countMatches(decimalFormat, EXCEL_SOFT_DIGIT_PLACEHOLDER_FORMAT_SYMBOL);
        return result;
    }
}
