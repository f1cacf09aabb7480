/*
 * Holds the root of a spreadsheet document, bound as element "spreadsheet": workbook, sheets,
 * styles, formats, HTML content, custom colours and lists. Binding reads and writes the fields
 * directly under the field access rule. The getters for workbook, sheets and lists create and keep
 * an empty value on first call, so callers can add to them without null checks. The getters for
 * styles, formats, htmlContent and customColors return null when the field was never set.
 */
package com.dalralix.software.spreadsheets.utils.spreadsheet.json.v4.model;

import com.dalralix.software.spreadsheets.model.common.SheetHtml;
import com.dalralix.software.spreadsheets.model.common.Worksheet;
import com.dalralix.software.spreadsheets.model.common.format.Format;
import com.dalralix.software.spreadsheets.model.common.list.SpreadsheetList;
import com.dalralix.software.spreadsheets.model.common.workbook.Workbook;
import com.dalralix.software.spreadsheets.utils.spreadsheet.json.v2.model.style.StyleJsonModel;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "spreadsheet")
@XmlAccessorType(XmlAccessType.FIELD)
public class SpreadsheetDataJsonV4Model {

  @XmlElement(name = "workbook")
  private Workbook workbook;

  /**
   * Only sheets is wrapped: every Worksheet is a "worksheet" element inside one "sheets" element,
   * while the other lists repeat their own element name directly under the root.
   */
  @XmlElementWrapper(name = "sheets")
  @XmlElement(name = "worksheet")
  private List<Worksheet> sheets;

  @XmlElement(name = "styles")
  private List<StyleJsonModel> styles;

  @XmlElement(name = "formats")
  private List<Format> formats;

  @XmlElement(name = "htmlContent")
  private List<SheetHtml> htmlContent;

  @XmlElement(name = "customColors")
  private List<String> customColors;

  @XmlElement(name = "lists")
  private List<SpreadsheetList> lists;

  /**
   * The created Workbook is stored, so repeated calls return the same instance and changes made on
   * it stay in this model.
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
      sheets = new ArrayList<>();
    }
    return sheets;
  }

  public void setSheets(List<Worksheet> sheets) {
    this.sheets = sheets;
  }

  /**
   * Unlike sheets and lists, returns null when never set, so callers must check before iterating.
   */
  public List<StyleJsonModel> getStyles() {
    return styles;
  }

  public void setStyles(List<StyleJsonModel> styles) {
    this.styles = styles;
  }

  public List<Format> getFormats() {
    return formats;
  }

  public void setFormats(List<Format> formats) {
    this.formats = formats;
  }

  public List<SheetHtml> getHtmlContent() {
    return htmlContent;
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
    if (lists == null) {
      lists = new ArrayList<>();
    }
    return lists;
  }

  public void setLists(List<SpreadsheetList> lists) {
    this.lists = lists;
  }
}
