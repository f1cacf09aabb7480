/*
 * Holds a workbook's title and model version as a JAXB root element named workbook. With field
 * access, both private fields become child elements named after them, and the accessors play no
 * part in binding.
 */
package com.dalralix.software.spreadsheets.model.common.workbook;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

// Caution: private fields are serialized for this to work
@XmlRootElement(name = "workbook")
@XmlAccessorType(XmlAccessType.FIELD)
public class Workbook {

    private String title;
    private String modelVersion;

    /**
     * JAXB needs this no-argument constructor to create the object before it fills the fields
     * during unmarshalling.
     */
    public Workbook() {
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {

        this.title = title;

    }

    public String getModelVersion() {
        return modelVersion;
    }

    public void setModelVersion(String modelVersion) {
        this.modelVersion = modelVersion;
    }
}
