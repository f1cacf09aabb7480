/*
 * Maps the stored workbook wrapper for Jackson XML: a root spreadsheet-workbook-data element with
 * the data version as an attribute and the document itself as text.
 */
package com.dalralix.software.spreadsheets.utils.spreadsheet;

import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlProperty;
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlRootElement;

/**
 * XML twin of JsonSerializationModel: the document is kept as XML text in the data element.
 */
@JacksonXmlRootElement(localName = "spreadsheet-workbook-data")
public class XmlSerializationModel {

    /**
     * Written as an attribute on the root element rather than as a child, so the version sits
     * beside the data and not inside it.
     */
    @JacksonXmlProperty(isAttribute = true, localName = "data-version")
    private String dataVersion;

    private String data;

    public String getDataVersion() {
        return dataVersion;
    }

    public void setDataVersion(String dataVersion) {
        this.dataVersion = dataVersion;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
