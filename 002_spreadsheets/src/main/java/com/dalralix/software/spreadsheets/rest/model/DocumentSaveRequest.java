/*
 * Plain bean pairing a document reference in its JSON form with the spreadsheet data model to
 * save; it has only getters and setters and no binding annotations.
 */
package com.dalralix.software.spreadsheets.rest.model;

import com.dalralix.software.spreadsheets.model.common.SpreadsheetDataModel;

public class DocumentSaveRequest {
    private DocumentReferenceJsonModel documentReference;
    private SpreadsheetDataModel model;

    public SpreadsheetDataModel getModel() {
        return this.model;
    }

    public void setModel(SpreadsheetDataModel model) {
        this.model = model;
    }

    public DocumentReferenceJsonModel getDocumentReference() {
        return this.documentReference;
    }

    public void setDocumentReference(DocumentReferenceJsonModel documentReference) {
        this.documentReference = documentReference;
    }
}
