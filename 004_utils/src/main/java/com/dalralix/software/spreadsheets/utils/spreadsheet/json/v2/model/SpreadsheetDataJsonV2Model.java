/*
 * Root object of the version 2 spreadsheet document, holding the workbook, sheets, styles and
 * formats sections plus an optional list of per-sheet HTML content. The four section getters
 * create an empty section on first read when none was set, so readers such as a converter can walk
 * them without null checks; the HTML list has no such default. The JAXB annotations use field
 * access, so element names come from the fields, not the getters.
 */
package com.dalralix.software.spreadsheets.utils.spreadsheet.json.v2.model;

import com.google.common.collect.Lists;
import com.dalralix.software.spreadsheets.utils.spreadsheet.json.v2.model.format.FormatsJsonModel;
import com.dalralix.software.spreadsheets.utils.spreadsheet.json.v2.model.style.StylesJsonModel;
import com.dalralix.software.spreadsheets.utils.spreadsheet.json.v2.model.workbook.WorkbookJsonModel;
import com.dalralix.software.spreadsheets.utils.spreadsheet.json.v2.model.worksheet.WorksheetsJsonModel;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "spreadsheet")
@XmlAccessorType(XmlAccessType.FIELD)
public class SpreadsheetDataJsonV2Model {

    @XmlElement(name = "workbook") private WorkbookJsonModel workbook;
    @XmlElement(name = "sheets") private WorksheetsJsonModel sheets;
    @XmlElement(name = "styles") private StylesJsonModel styles;
    @XmlElement(name = "formats") private FormatsJsonModel formats;

    @XmlElement(name = "htmlContent")
    private List<SheetHtmlContentJsonModel> htmlContent;

    /*-
     *####################################
     *#        getter and setter         #
     *####################################
     */

    public WorkbookJsonModel getWorkbook() {
        if (workbook == null) workbook = new WorkbookJsonModel();
        return workbook;
    }
    public void setWorkbook(WorkbookJsonModel workbook) {
        this.workbook = workbook;
    }

    public WorksheetsJsonModel getSheets() {
        if (sheets == null) sheets = new WorksheetsJsonModel();
        return sheets;
    }
    public void setSheets(WorksheetsJsonModel sheets) {
        this.sheets = sheets;
    }

    public StylesJsonModel getStyles() {
        if (styles == null) styles = new StylesJsonModel();
        return styles;
    }
    public void setStyles(StylesJsonModel styles) {
        this.styles = styles;
    }

    public FormatsJsonModel getFormats() {
        if (formats == null) formats = new FormatsJsonModel();
        return formats;
    }
    public void setFormats(FormatsJsonModel formats) {
        this.formats = formats;
    }

    /**
     * Unlike the section getters, this returns null when no HTML content was set or added.
     */
    public List<SheetHtmlContentJsonModel> getHtmlContent() {
        return htmlContent;
    }
    public void setHtmlContent(List<SheetHtmlContentJsonModel> htmlContent) {
        this.htmlContent = htmlContent;
    }
    /**
     * Creates the list on the first call, so adding works whether or not the field was mapped.
     */
    public void addSheetHtml(SheetHtmlContentJsonModel model){
        if(htmlContent == null) htmlContent = Lists.newArrayList();
        htmlContent.add(model);
    }
}
