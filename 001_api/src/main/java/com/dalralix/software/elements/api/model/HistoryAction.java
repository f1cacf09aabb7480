/*
 * Kinds of panel item change recorded in history. Each kind carries a short action string:
 * DELETED, CREATED or UPDATED.
 */
package com.dalralix.software.elements.api.model;

public enum HistoryAction {

    DELETED_OPERATION("DELETED"), CREATED_OPERATION("CREATED"), UPDATED_OPERATION("UPDATED");

    private String action;

    private HistoryAction(String action) {
        this.action = action;
    }

    public String getAction() {
        return action;
    }
}
