/*
 * Response payload for loading a workbook: WorkbookRestService.get fills it with the loaded
 * spreadsheet model, the current license state and the import's messages, converted to INFO type,
 * and then serializes it as JSON.
 */
package com.dalralix.software.spreadsheets.rest.model;

import com.dalralix.software.spreadsheets.model.common.SpreadsheetDataModel;
import com.dalralix.software.spreadsheets.rest.model.message.Message;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "model")
@XmlAccessorType(XmlAccessType.FIELD)
public class SpreadsheetContentModel {

    private boolean isLicenseValid;
    private SpreadsheetDataModel spreadsheet;
    private List<Message> messages;

    /**
     * No-argument constructor, as JAXB binding needs to create the object; it leaves every field
     * at its default, the license flag false and both references null.
     */
    public SpreadsheetContentModel() {
    }

    public SpreadsheetContentModel(SpreadsheetDataModel spreadsheet, boolean isLicenseValid, List<Message> messages) {
        this.spreadsheet = spreadsheet;
        this.isLicenseValid = isLicenseValid;
        this.messages = messages;
    }

    public boolean isLicenseValid() {
        return isLicenseValid;
    }

    public void setLicenseValid(boolean isLicenseValid) {
        this.isLicenseValid = isLicenseValid;
    }

    public SpreadsheetDataModel getSpreadsheet() {
        return spreadsheet;
    }

    public void setSpreadsheet(SpreadsheetDataModel spreadsheet) {
        this.spreadsheet = spreadsheet;
    }

    public List<Message> getMessages() {
        return this.messages;
    }

    public void setMessages(List<Message> messages) {
        this.messages = messages;
    }
}
