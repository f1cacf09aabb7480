/*
 * Holds the outcome of an import: either a data model with optional messages or an error,
 * depending on which constructor is used.
 */
package com.dalralix.software.spreadsheets.service;

import com.dalralix.software.spreadsheets.model.common.SpreadsheetDataModel;
import com.dalralix.software.spreadsheets.service.error.SpreadsheetError;

import java.util.List;

public class ImportResult {

    private SpreadsheetDataModel model;
    private SpreadsheetError error;
    private List<String> messages;

    public ImportResult(SpreadsheetDataModel model) {
        // Messages stay null here rather than becoming an empty list.
        this(model, null);
    }

    public ImportResult(final SpreadsheetDataModel model, final List<String> messages) {
        this.model = model;
        this.messages = messages;
    }

    public ImportResult(SpreadsheetError error) {
        this.error = error;
    }

    public SpreadsheetDataModel getModel() {
        return model;
    }

    public SpreadsheetError getError() {
        return error;
    }

    /**
     * Only the error decides this; a result built from an error has a null model and null
     * messages.
     */
    public boolean hasError() {
        return error != null;
    }

    public List<String> getMessages() {
        return messages;
    }
}
