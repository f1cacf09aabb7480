/*
 * Root of the v3 spreadsheet JSON tree: one workbook, the sheets, and the style, format and
 * HTML-content lists, with the last three reusing the v2 model classes. Reading fills it through
 * its fields, and the v3 importer then hands it to the v3-to-v4 converter.
 */
package com.dalralix.software.spreadsheets.utils.spreadsheet.json.v3.model;

import com.google.common.collect.Lists;
import com.google.gson.annotations.SerializedName;
import com.dalralix.software.spreadsheets.utils.spreadsheet.json.v2.model.SheetHtmlContentJsonModel;
import com.dalralix.software.spreadsheets.utils.spreadsheet.json.v2.model.format.FormatJsonModel;
import com.dalralix.software.spreadsheets.utils.spreadsheet.json.v2.model.style.StyleJsonModel;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "spreadsheet")
@XmlAccessorType(XmlAccessType.FIELD)
public class SpreadsheetDataJsonV3Model {

    @XmlElement(name = "workbook")
    private WorkbookJsonV3Model workbook;

    /**
     * SerializedName makes Gson read and write this field under the key "sheets", matching the
     * XmlElement name, even though the Java field is called worksheets.
     */
    @XmlElement(name = "sheets")
    @SerializedName("sheets")
    private List<WorksheetJsonV3Model> worksheets;

    @XmlElement(name = "styles")
    private List<StyleJsonModel> styles;

    @XmlElement(name = "formats")
    private List<FormatJsonModel> formats;

    @XmlElement(name = "htmlContent")
    private List<SheetHtmlContentJsonModel> htmlContent;

    /**
     * Creates and stores an empty workbook on first access, so this getter never returns null and
     * later calls get the same instance; after setWorkbook(null) the next call creates a fresh
     * one.
     */
    public WorkbookJsonV3Model getWorkbook() {
        if (workbook == null) {
            workbook = new WorkbookJsonV3Model();
        }
        return workbook;
    }

    public void setWorkbook(final WorkbookJsonV3Model workbook) {
        this.workbook = workbook;
    }

    /**
     * Unlike the workbook, the list getters return null when their element was absent, so callers
     * must check before iterating.
     */
    public List<WorksheetJsonV3Model> getWorksheets() {
        return worksheets;
    }

    public void setWorksheets(final List<WorksheetJsonV3Model> worksheets) {
        this.worksheets = worksheets;
    }

    public List<StyleJsonModel> getStyles() {
        return styles;
    }

    public void setStyles(final List<StyleJsonModel> styles) {
        this.styles = styles;
    }

    public List<FormatJsonModel> getFormats() {
        return formats;
    }

    public void setFormats(final List<FormatJsonModel> formats) {
        this.formats = formats;
    }

    public List<SheetHtmlContentJsonModel> getHtmlContent() {
        return htmlContent;
    }

    public void setHtmlContent(final List<SheetHtmlContentJsonModel> htmlContent) {
        this.htmlContent = htmlContent;
    }

    /**
     * Creates the HTML-content list on first use so that single entries can be appended even when
     * none were read from input.
     */
    public void addSheetHtml(final SheetHtmlContentJsonModel model) {
        if (htmlContent == null) {
            htmlContent = Lists.newArrayList();
        }
        htmlContent.add(model);
    }
}
