/*
 * Converts between Date values and the strings stored for date, time and date-time cells, choosing
 * a formatter by cell value type. Each pattern has its own SimpleDateFormat, and every use is
 * synchronized on that instance because the class keeps mutable state while formatting or parsing.
 * The time and date-time formatters work in UTC, and the date formatter uses the JVM default zone.
 * formatToStore writes date-times only with the first pattern, but parse also accepts the
 * millisecond pattern.
 */
package com.dalralix.software.spreadsheets.utils.common;

import com.dalralix.software.spreadsheets.model.common.CellValueType;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.ZoneOffset;
import java.util.Date;
import java.util.TimeZone;

/**
 * Utility class to handle conversions to and from spreadsheet formated strings
 */
public class DatesConverter {
    public static final String DATE_FORMAT = "dd/MM/yyyy";
    public static final String TIME_FORMAT = "HH:mm:ss";
    public static final String DATETIME_FORMAT = "yyyy-MM-dd'T'HH:mm:ssZ";
    public static final String DATETIME_FORMAT2 = "yyyy-MM-dd'T'HH:mm:ss.SSSZ";

    private final SimpleDateFormat dateParser = new SimpleDateFormat(DATE_FORMAT);
    private final SimpleDateFormat timeParser = new SimpleDateFormat(TIME_FORMAT);
    private final SimpleDateFormat dateTimeParser;
    {
        // An instance initializer runs before the constructor body, so the time formatter is
        // already in UTC before either public method can use it.
        timeParser.setTimeZone(TimeZone.getTimeZone(ZoneOffset.UTC));
    }
    private final SimpleDateFormat dateTimeParser2;

    public DatesConverter() {
        dateTimeParser = new SimpleDateFormat(DATETIME_FORMAT);
        dateTimeParser.setTimeZone(TimeZone.getTimeZone(ZoneOffset.UTC));

        dateTimeParser2 = new SimpleDateFormat(DATETIME_FORMAT2);
        dateTimeParser2.setTimeZone(TimeZone.getTimeZone(ZoneOffset.UTC));
    }

    public String formatToStore(final Date date, final CellValueType type) {
        switch (type) {
            case DATE:
                synchronized (dateParser) {
                    return dateParser.format(date);
                }
            case TIME:
                synchronized (timeParser) {
                    return timeParser.format(date);
                }
            case DATE_TIME:
                synchronized (dateTimeParser) {
                    return dateTimeParser.format(date);
                }
            // Types other than DATE, TIME and DATE_TIME give null.
            default:
                return null;
        }
    }

    public Date parse(final String value, final CellValueType type) {
        try {
            switch (type) {
                case DATE:
                    synchronized (dateParser) {
                        return dateParser.parse(value);
                    }
                case TIME:
                    synchronized (timeParser) {
                        return timeParser.parse(value);
                    }
                case DATE_TIME:
                    // A value with fractional seconds, such as one ending ":ss.SSS+0000", fails
                    // the first pattern at the dot and is retried with the millisecond pattern. If
                    // that also fails, the outer catch returns null.
                    try {
                        synchronized (dateTimeParser) {
                            return dateTimeParser.parse(value);
                        }
                    } catch (ParseException ex) {
                        synchronized (dateTimeParser2) {
                            return dateTimeParser2.parse(value);
                        }
                    }
                default:
                    return null;
            }
        } catch (ParseException ex) {
            return null;
        }
    }
}
