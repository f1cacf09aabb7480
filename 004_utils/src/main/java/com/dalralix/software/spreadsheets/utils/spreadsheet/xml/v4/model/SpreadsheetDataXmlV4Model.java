/*
 * Holds one whole spreadsheet in the shape of its v4 XML document. A spreadsheet root carries the
 * workbook, sheets, styles, formats, HTML content, custom colors and lists, and JAXB field
 * annotations declare the binding. Styles and formats reuse the v3 XML model types, while the
 * workbook, worksheets, HTML and lists are common model types embedded directly. Most getters
 * create and store an empty value when the field is null, so callers can read a model parsed from
 * XML that omitted those elements, or add to it.
 */
package com.dalralix.software.spreadsheets.utils.spreadsheet.xml.v4.model;

import com.dalralix.software.spreadsheets.model.common.SheetHtml;
import com.dalralix.software.spreadsheets.model.common.Worksheet;
import com.dalralix.software.spreadsheets.model.common.list.SpreadsheetList;
import com.dalralix.software.spreadsheets.model.common.workbook.Workbook;
import com.dalralix.software.spreadsheets.utils.spreadsheet.xml.v3.model.FormatsXmlV3Model;
import com.dalralix.software.spreadsheets.utils.spreadsheet.xml.v3.model.StylesXmlV3Model;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * With field access, JAXB reads and writes the private fields directly, so the getters' lazy
 * defaults play no part in binding.
 */
@XmlRootElement(name="spreadsheet")
@XmlAccessorType(XmlAccessType.FIELD)
public class SpreadsheetDataXmlV4Model {

    @XmlElement(name="workbook")
    private Workbook workbook;

    @XmlElementWrapper(name="sheets")  // Generates a wrapping element around XML representation
    @XmlElement(name="worksheet")      // wraps around the name specified per individual element
    private List<Worksheet> sheets;

    @XmlElement(name="styles")
    private StylesXmlV3Model styles;

    @XmlElement(name="formats")
    private FormatsXmlV3Model formats;

    /**
     * This list has no wrapper, so each entry is its own htmlContent element directly under the
     * root, and the same holds for customColors and lists.
     */
    @XmlElement(name="htmlContent")
    private List<SheetHtml> htmlContent;

    @XmlElement(name="customColors")
    private List<String> customColors;

    @XmlElement(name="lists")
    private List<SpreadsheetList> lists;

    /**
     * The new workbook is stored in the field, so later calls return the same instance and changes
     * made through it stay in the model.
     */
    public Workbook getWorkbook() {
        if (this.workbook == null) {
            this.workbook = new Workbook();
        }
        return this.workbook;
    }

    public void setWorkbook(Workbook workbook) {
        this.workbook = workbook;
    }

    /**
     * The created list is kept in the field, so adding to the returned list changes the model: two
     * add calls on a fresh model leave sheets with size 2.
     */
    public List<Worksheet> getSheets() {
        if (this.sheets == null) {
            this.sheets = new ArrayList<>();
        }
        return sheets;
    }

    public void setSheets(List<Worksheet> sheets) {
        this.sheets = sheets;
    }

    public StylesXmlV3Model getStyles() {
        if (this.styles == null) {
            this.styles = new StylesXmlV3Model();
        }
        return this.styles;
    }

    /**
     * Unlike the other setters, this one swaps null for an empty styles model, so the field is not
     * null after the call.
     */
    public void setStyles(StylesXmlV3Model styles) {
        if (styles == null) {
            styles = new StylesXmlV3Model();
        }

        this.styles = styles;
    }

    public FormatsXmlV3Model getFormats() {
        if (formats == null) {
            this.formats = new FormatsXmlV3Model();
        }
        return this.formats;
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
     * There is no lazy default here, so this returns null until a list has been stored in the
     * field.
     */
    public List<String> getCustomColors() {
        return customColors;
    }

    public void setCustomColors(List<String> customColors) {
        this.customColors = customColors;
    }

    public List<SpreadsheetList> getLists() {
        if (lists == null) {
            lists = new ArrayList<>();
        }
        return lists;
    }

    public void setLists(final List<SpreadsheetList> lists) {
        this.lists = lists;
    }
}
