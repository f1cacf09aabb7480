/*
 * Root JAXB binding for a spreadsheet document: a spreadsheet element holding one workbook, a
 * sheets wrapper of worksheet elements, the styles and formats tables and an optional htmlContent
 * wrapper of sheetHtml elements. Field access is used, so JAXB reads and writes the fields
 * directly and bypasses the getters. The getters for workbook, sheets, styles and formats create
 * an empty instance on first call, so callers can fill the model without null checks. By contrast,
 * htmlContent stays null until addSheetHtml or setHtmlContent supplies a list.
 */
package com.dalralix.software.spreadsheets.utils.spreadsheet.xml.v2.model;

import com.google.common.collect.Lists;
import com.dalralix.software.spreadsheets.utils.spreadsheet.xml.v2.model.format.FormatsModel;
import com.dalralix.software.spreadsheets.utils.spreadsheet.xml.v2.model.style.StylesModel;
import com.dalralix.software.spreadsheets.utils.spreadsheet.xml.v2.model.workbook.WorkbookModel;
import com.dalralix.software.spreadsheets.utils.spreadsheet.xml.v2.model.worksheet.WorksheetModel;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "spreadsheet")
@XmlAccessorType(XmlAccessType.FIELD)
public class SpreadsheetDataModelXmlV2 {

    @XmlElement(name = "workbook")
    private WorkbookModel workbook;

    @XmlElementWrapper(name = "sheets")
    @XmlElement(name = "worksheet")
    private List<WorksheetModel> sheets;

    @XmlElement(name = "styles")
    private StylesModel styles;

    @XmlElement(name = "formats")
    private FormatsModel formats;

    @XmlElementWrapper(name = "htmlContent")
    @XmlElement(name = "sheetHtml")
    private List<SheetHtmlModel> htmlContent;

    public WorkbookModel getWorkbook() {
        // Lazy creation matters for output: a field that stays null is left out when marshalling,
        // but once this getter runs an empty workbook element is written.
        if (workbook == null) {
            workbook = new WorkbookModel();
        }
        return workbook;
    }

    public void setWorkbook(WorkbookModel workbook) {
        this.workbook = workbook;
    }

    public List<WorksheetModel> getSheets() {
        if (sheets == null) {
            sheets = new ArrayList<WorksheetModel>();
        }
        return sheets;
    }

    public void setSheets(List<WorksheetModel> sheets) {
        this.sheets = sheets;
    }

    public StylesModel getStyles() {
        if (styles == null) {
            styles = new StylesModel();
        }
        return styles;
    }

    public void setStyles(StylesModel styles) {
        this.styles = styles;
    }

    public FormatsModel getFormats() {
        if (formats == null) {
            formats = new FormatsModel();
        }
        return formats;
    }

    public void setFormats(FormatsModel formats) {
        this.formats = formats;
    }

    public List<SheetHtmlModel> getHtmlContent() {
        // Unlike the other getters this one does not create a list, so it returns null when no
        // sheet HTML was added or unmarshalled.
        return htmlContent;
    }

    public void setHtmlContent(List<SheetHtmlModel> htmlContent) {
        this.htmlContent = htmlContent;
    }

    public void addSheetHtml(SheetHtmlModel sheetHtmlModel) {
        if (htmlContent == null) {
            htmlContent = Lists.newArrayList();
        }
        htmlContent.add(sheetHtmlModel);
    }
}
