/*
 * Binds the HTML of one sheet through JAXB field access. The sheet id is an attribute and the
 * markup is the text of an html element. There are no setters. SheetHtmlContentJsonModel reuses
 * these same fields.
 */
package com.dalralix.software.spreadsheets.utils.spreadsheet.xml.v2.model;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * HTML rendering of one sheet, written as a sheetHtml element inside htmlContent.
 */
@XmlRootElement(name = "sheetHtml")
@XmlAccessorType(XmlAccessType.FIELD)
public class SheetHtmlModel {

    /**
     * Names which sheet this HTML belongs to.
     */
    @XmlAttribute(name = "sheetId")
    private String sheetId;

    @XmlElement(name = "html")
    private String html;

    public String getSheetId() {
        return sheetId;
    }

    public String getHtml() {
        return html;
    }
}
