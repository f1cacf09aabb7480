/*
 * Binds the list of number and display formats that a v3 spreadsheet carries. Together with the
 * "formats" field in SpreadsheetDataXmlV3Model, the XML nests as formats, then formats, then one
 * format element per entry.
 */
package com.dalralix.software.spreadsheets.utils.spreadsheet.xml.v3.model;

import com.dalralix.software.spreadsheets.model.common.format.Format;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "formats")
@XmlAccessorType(XmlAccessType.FIELD)
public class FormatsXmlV3Model {

    @XmlElementWrapper(name = "formats")
    @XmlElement(name = "format")
    private List<Format> formats;

    public FormatsXmlV3Model() {
    }

    public FormatsXmlV3Model(List<Format> formats) {
        this.formats = formats;
    }

    /**
     * Creates and stores an empty list when none was read, so callers can add to the result
     * directly and never receive null.
     */
    public List<Format> getFormats() {
        if (formats == null) {
            formats = new ArrayList<>();
        }
        return formats;
    }

    public void setFormats(List<Format> formats) {
        this.formats = formats;
    }
}
