package com.dalralix.software.spreadsheets.utils.spreadsheet.json.v2.model.worksheet;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;

/**
 * The style id of one cell; the id is the cell reference written as "column-row", e.g. "2-5".
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class CellStyleIdJsonModel {

    /**
     * Column comes first: "2-5" is column 2, row 5, not row 2.
     */
    @XmlAttribute(name = "id")
    private String id;

    @XmlAttribute(name = "value")
    private String value;

    // getters

    public String getId() {
        return id;
    }

    public String getValue() {
        return value;
    }
}
