package com.dalralix.software.spreadsheets.utils;

import java.io.IOException;

/**
 * A model could not be exported to the requested format.
 */
public class ExportException extends IOException {

    /**
     * As an IOException it passes through the same throws clauses as stream failures.
     */
    public ExportException(String message) {
        super(message);
    }
}
