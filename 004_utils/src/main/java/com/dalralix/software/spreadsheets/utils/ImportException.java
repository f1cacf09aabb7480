package com.dalralix.software.spreadsheets.utils;

import java.io.IOException;

/**
 * A document could not be imported: unknown extension, unreadable content or unsupported version.
 */
public class ImportException extends IOException {

    /**
     * As an IOException it passes through the same throws clauses as stream failures.
     */
    public ImportException(String message) {
        super(message);
    }
}
