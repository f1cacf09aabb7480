/*
 * Root binding for a v3 "spreadsheet" document, holding the workbook settings, the worksheets,
 * shared styles, formats and per-sheet HTML content. Every getter creates and stores an empty
 * value when the field is null, so code that walks a parsed tree does not need null checks for
 * sections the XML omitted. Calling a getter therefore changes the object, and a later write
 * includes the created value.
 */
package com.dalralix.software.spreadsheets.utils.spreadsheet.xml.v3.model;

import com.dalralix.software.spreadsheets.model.common.SheetHtml;
import com.dalralix.software.spreadsheets.model.common.workbook.Workbook;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Fields are bound, as in the other models. Workbook and htmlContent carry no mapping annotation,
 * so they keep their field names.
 */
@XmlRootElement(name = "spreadsheet")
@XmlAccessorType(XmlAccessType.FIELD)
public class SpreadsheetDataXmlV3Model {

    private Workbook workbook;

    /**
     * Sheets appear in XML as a "sheets" wrapper that contains one "worksheet" element for each
     * entry. An empty or missing wrapper results in an empty list through getSheets.
     */
    @XmlElementWrapper(name = "sheets")
    @XmlElement(name = "worksheet")
    private List<WorksheetXmlV3Model> sheets;

    /**
     * StylesXmlV3Model adds its own "styles" wrapper, so style entries sit at styles/styles/style.
     */
    @XmlElement(name = "styles")
    private StylesXmlV3Model styles;

    /**
     * As with styles, the format entries nest one level deeper, at formats/formats/format.
     */
    @XmlElement(name = "formats")
    private FormatsXmlV3Model formats;

    private List<SheetHtml> htmlContent;

    public Workbook getWorkbook() {
        if (workbook == null) {
            workbook = new Workbook();
        }
        return workbook;
    }

    public void setWorkbook(Workbook workbook) {
        this.workbook = workbook;
    }

    public List<WorksheetXmlV3Model> getSheets() {
        if (sheets == null) {
            sheets = new ArrayList<>();
        }
        return sheets;
    }

    public void setSheets(List<WorksheetXmlV3Model> sheets) {
        this.sheets = sheets;
    }

    public StylesXmlV3Model getStyles() {
        if (styles == null) {
            styles = new StylesXmlV3Model();
        }
        return styles;
    }

    public void setStyles(StylesXmlV3Model styles) {
        this.styles = styles;
    }

    public FormatsXmlV3Model getFormats() {
        if (formats == null) {
            formats = new FormatsXmlV3Model();
        }
        return formats;
    }

    public void setFormats(FormatsXmlV3Model formats) {
        this.formats = formats;
    }

    public List<SheetHtml> getHtmlContent() {
        if (htmlContent == null) {
            htmlContent = new ArrayList<>();
        }
        return htmlContent;
    }

    public void setHtmlContent(List<SheetHtml> htmlContent) {
        this.htmlContent = htmlContent;
    }

    /**
     * Creates the list on first use, the same way getHtmlContent does, so the first added entry is
     * kept.
     */
    public void addSheetHtml(SheetHtml sheetHtml) {
        if (htmlContent == null) {
            htmlContent = new ArrayList<>();
        }
        htmlContent.add(sheetHtml);
    }
}
