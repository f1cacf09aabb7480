/*
 * Envelope written around a JSON workbook payload: the data version plus the Gson JsonObject
 * itself. The Jackson XML annotations name the root "spreadsheet-workbook-data" and put the
 * version in a "data-version" attribute.
 */
package com.dalralix.software.spreadsheets.utils.spreadsheet;

import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlProperty;
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlRootElement;
import com.google.gson.JsonObject;

@JacksonXmlRootElement(localName = "spreadsheet-workbook-data")
public class JsonSerializationModel {

    @JacksonXmlProperty(isAttribute = true, localName = "data-version")
    private String dataVersion;

    private JsonObject data;

    public void setDataVersion(String dataVersion) {
        this.dataVersion = dataVersion;
    }

    public JsonObject getData() {
        return data;
    }

    public void setData(JsonObject data) {
        this.data = data;
    }
}
