/*
 * Builds the V4 XML model from an in-memory SpreadsheetDataModel. Formats, sheets, workbook, HTML
 * content, custom colours and lists are set from the model's own getters without any change. Only
 * styles are rebuilt, recursing from style to borders to each line style. Each nested convert
 * returns null for null input, so missing borders or sides stay absent instead of failing.
 */
package com.dalralix.software.spreadsheets.utils.spreadsheet.xml.converter;

import com.dalralix.software.spreadsheets.model.common.SpreadsheetDataModel;
import com.dalralix.software.spreadsheets.model.common.style.Borders;
import com.dalralix.software.spreadsheets.model.common.style.LineStyle;
import com.dalralix.software.spreadsheets.model.common.style.Style;
import com.dalralix.software.spreadsheets.utils.spreadsheet.xml.v3.model.BordersXmlV3Model;
import com.dalralix.software.spreadsheets.utils.spreadsheet.xml.v3.model.FormatsXmlV3Model;
import com.dalralix.software.spreadsheets.utils.spreadsheet.xml.v3.model.LineStyleXmlV3Model;
import com.dalralix.software.spreadsheets.utils.spreadsheet.xml.v3.model.StyleXmlV3Model;
import com.dalralix.software.spreadsheets.utils.spreadsheet.xml.v3.model.StylesXmlV3Model;
import com.dalralix.software.spreadsheets.utils.spreadsheet.xml.v4.model.SpreadsheetDataXmlV4Model;

import java.util.List;
import java.util.stream.Collectors;

public class XmlModelToV4Converter {

  public SpreadsheetDataXmlV4Model convert(SpreadsheetDataModel model) {
    SpreadsheetDataXmlV4Model v4 = new SpreadsheetDataXmlV4Model();

    // The model's format list is handed to the wrapper as is, with no per-entry conversion.
    v4.setFormats(new FormatsXmlV3Model(model.getFormats()));
    // model.getStyles() must not be null; a null entry maps to null and stays in the list, since
    // nothing filters it here.
    v4.setStyles(
        new StylesXmlV3Model(
            model.getStyles().stream().map(this::convert).collect(Collectors.toList())));
    v4.setSheets(model.getSheets());
    v4.setWorkbook(model.getWorkbook());
    v4.setHtmlContent(model.getHtmlContent());
    v4.setCustomColors(model.getCustomColors());
    v4.setLists(model.getLists());
    return v4;
  }

  private StyleXmlV3Model convert(Style model) {
    if (model == null) {
      return null;
    }

    StyleXmlV3Model style = new StyleXmlV3Model();
    style.setId(model.getId());
    style.setFont(model.getFont());
    style.setFill(model.getFill());
    style.setBorders(convert(model.getBorders()));
    return style;
  }

  /**
   * Each side is converted on its own, so a style with only a bottom border yields borders whose
   * other three sides are null.
   */
  private BordersXmlV3Model convert(Borders model) {
    if (model == null) {
      return null;
    }

    BordersXmlV3Model borders = new BordersXmlV3Model();
    borders.setBottom(convert(model.getBottom()));
    borders.setLeft(convert(model.getLeft()));
    borders.setRight(convert(model.getRight()));
    borders.setTop(convert(model.getTop()));
    return borders;
  }

  private LineStyleXmlV3Model convert(LineStyle model) {
    if (model == null) {
      return null;
    }

    LineStyleXmlV3Model lineStyle = new LineStyleXmlV3Model();
    lineStyle.setColor(model.getColor());
    lineStyle.setWidth(model.getWidth());
    // The style's enum constant name becomes the string value; getStyle() must not be null here,
    // or this line throws a NullPointerException.
    lineStyle.setLineStyle(model.getStyle().name());
    return lineStyle;
  }
}
