package com.dalralix.software.spreadsheets.model.common;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;

/**
 * HTML rendering of one sheet, kept with the document for views that can't run the editor.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class SheetHtml {

    @XmlAttribute(name = "sheetId")
    private String sheetId;

    /**
     * The watch service reads user mentions from this HTML. JAXB escapes its markup as element
     * text.
     */
    @XmlElement(name = "html")
    private String html;

    public String getSheetId() {
        return sheetId;
    }

    public void setSheetId(String sheetId) {
        this.sheetId = sheetId;
    }

    public String getHtml() {
        return html;
    }

    public void setHtml(String html) {
        this.html = html;
    }
}
