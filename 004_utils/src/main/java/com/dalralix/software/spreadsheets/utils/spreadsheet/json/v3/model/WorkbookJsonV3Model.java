/*
 * Holds a v3 workbook's title and model version; both stay null when not set.
 */
package com.dalralix.software.spreadsheets.utils.spreadsheet.json.v3.model;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "workbook")
@XmlAccessorType(XmlAccessType.FIELD)
public class WorkbookJsonV3Model {

    @XmlElement(name = "title")
    private String title;

    /**
     * Kept as a plain string, and this class does not parse or check it.
     */
    @XmlElement(name = "modelVersion")
    private String modelVersion;

    public String getTitle() {
        return title;
    }

    public void setTitle(final String title) {
        this.title = title;
    }

    public String getModelVersion() {
        return modelVersion;
    }

    public void setModelVersion(final String modelVersion) {
        this.modelVersion = modelVersion;
    }
}
