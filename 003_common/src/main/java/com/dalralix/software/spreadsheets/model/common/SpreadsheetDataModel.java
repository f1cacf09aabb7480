/*
 * Holds a whole spreadsheet as one JAXB-bound tree: the workbook, its worksheets, styles, formats,
 * lists, per-sheet HTML and custom colors, all written field by field under a "spreadsheet" root
 * element. Most getters create an empty container on first call and keep it. Callers can therefore
 * add to the returned list without a null check, and the items they add stay in the model.
 * htmlContent and customColors are the exceptions: they return null until set or unmarshalled.
 */
package com.dalralix.software.spreadsheets.model.common;

import com.dalralix.software.spreadsheets.model.common.format.Format;
import com.dalralix.software.spreadsheets.model.common.list.SpreadsheetList;
import com.dalralix.software.spreadsheets.model.common.style.Style;
import com.dalralix.software.spreadsheets.model.common.workbook.Workbook;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "spreadsheet")
@XmlAccessorType(XmlAccessType.FIELD)
public class SpreadsheetDataModel {

    @XmlElement(name = "workbook")
    private Workbook workbook;

    /**
     * Worksheets are wrapped in a single "sheets" element, each written as a "worksheet" child.
     */
    @XmlElementWrapper(name = "sheets")
    @XmlElement(name = "worksheet")
    private List<Worksheet> sheets;

    /**
     * Without a wrapper, each style in the list is written as its own repeated "styles" element;
     * formats, lists, htmlContent and customColors follow the same pattern.
     */
    @XmlElement(name = "styles")
    private List<Style> styles;

    @XmlElement(name = "formats")
    private List<Format> formats;

    @XmlElement(name = "lists")
    private List<SpreadsheetList> lists;

    @XmlElement(name = "htmlContent")
    private List<SheetHtml> htmlContent;

    @XmlElement(name = "customColors")
    private List<String> customColors;

    public SpreadsheetDataModel() {}
    
    /**
     * Never returns null: a workbook is created on first call and stored, so edits to the returned
     * object persist in the model.
     */
    public Workbook getWorkbook() {
        if (workbook == null) {
            workbook = new Workbook();
        }
        return workbook;
    }

    public void setWorkbook(Workbook workbook) {
        this.workbook = workbook;
    }

    public List<Worksheet> getSheets() {
        if (sheets == null) {
            sheets = new ArrayList<Worksheet>();
        }
        return sheets;
    }

    /**
     * Passing null here is undone lazily, because the next getSheets call replaces it with a fresh
     * empty list.
     */
    public void setSheets(List<Worksheet> sheets) {
        this.sheets = sheets;
    }

    public List<Style> getStyles() {
        if (styles == null) {
            styles = new ArrayList<Style>();
        }
        return styles;
    }

    public void setStyles(List<Style> styles) {
        this.styles = styles;
    }

    public List<Format> getFormats() {
        if (formats == null) {
            formats = new ArrayList<Format>();
        }
        return formats;
    }

    public void setFormats(List<Format> formats) {
        this.formats = formats;
    }

    /**
     * Unlike the other list getters, this returns null when nothing was set, so callers must check
     * before iterating.
     */
    public List<SheetHtml> getHtmlContent() {
        return this.htmlContent;
    }

    public void setHtmlContent(List<SheetHtml> htmlContent) {
        this.htmlContent = htmlContent;
    }

    public List<String> getCustomColors() {
        return customColors;
    }

    public void setCustomColors(List<String> customColors) {
        this.customColors = customColors;
    }

    public List<SpreadsheetList> getLists() {
        if(lists == null) {
            lists = new ArrayList<SpreadsheetList>();
        }
        return lists;
    }

    public void setLists(List<SpreadsheetList> lists) {
        this.lists = lists;
    }
}
