package com.dalralix.software.spreadsheets.rest.model;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Id and name of one sheet of a workbook.
 */
@XmlRootElement(name = "tab")
@XmlAccessorType(XmlAccessType.FIELD)
public class SheetTab {

    private String id;
    private String name;

    /**
     * There are no getters, so the two fields are bound directly by FIELD access.
     */
    public SheetTab(String id, String name) {
        this.id = id;
        this.name = name;
    }
}
