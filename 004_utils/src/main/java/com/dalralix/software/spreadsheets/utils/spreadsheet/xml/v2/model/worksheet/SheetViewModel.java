/*
 * Holds a sheet's default style and format identifiers as optional string attributes, bound by
 * field. Each stays null until set, and a null value is omitted from the output.
 */
package com.dalralix.software.spreadsheets.utils.spreadsheet.xml.v2.model.worksheet;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "sheetView")
@XmlAccessorType(XmlAccessType.FIELD)
public class SheetViewModel {

    /**
     * The value is kept verbatim and is not checked against any style that exists.
     */
    @XmlAttribute(name = "defaultStyleId")
    private String defaultStyleId;

    @XmlAttribute(name = "defaultFormatId")
    private String defaultFormatId;

    public String getDefaultStyleId() {
        return defaultStyleId;
    }

    public void setDefaultStyleId(String defaultStyleId) {
        this.defaultStyleId = defaultStyleId;
    }

    public String getDefaultFormatId() {
        return defaultFormatId;
    }

    public void setDefaultFormatId(String defaultFormatId) {
        this.defaultFormatId = defaultFormatId;
    }

}
