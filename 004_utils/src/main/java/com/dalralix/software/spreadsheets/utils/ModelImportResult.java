/*
 * Pairs an imported SpreadsheetDataModel with a list of messages for the user; the model is fixed
 * at construction and the messages start empty.
 */
package com.dalralix.software.spreadsheets.utils;

import com.dalralix.software.spreadsheets.model.common.SpreadsheetDataModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The imported model, with the messages the import left for the user.
 */
public class ModelImportResult {

    private final SpreadsheetDataModel model;
    private List<String> messages = new ArrayList<>();

    public ModelImportResult(SpreadsheetDataModel model) {
        this.model = model;
    }

    public SpreadsheetDataModel getModel() {
        return model;
    }

    /**
     * Returns the stored list itself, so adding to it changes this result's messages.
     */
    public List<String> getMessages() {
        return messages;
    }

    public void setMessages(List<String> messages) {
        this.messages = messages;
    }
}
