package com.dalralix.software.spreadsheets.utils;

/**
 * Stored workbook data could not be read or written.
 */
public class SerializationException extends Exception {

    /**
     * Keeps the underlying failure as the cause.
     */
    public SerializationException(String message, Throwable cause) {
        super(message, cause);
    }
}
