/*
 * Upgrades a V2 XML spreadsheet document to the V3 XML model. The top-level convert sets a
 * workbook stamped MODEL_V3, drops null format and style entries, and converts each sheet and HTML
 * block. Sheet conversion spreads column and row style and format ids onto single cells. Cells are
 * indexed by reference and the sheet size is taken once. Then each cell in a styled column or row
 * is fetched or created and given that line's ids wherever it has none. Style parts are copied
 * field by field, with every border line set to solid and every fill set to solid.
 */
package com.dalralix.software.spreadsheets.utils.spreadsheet.xml.converter;

import com.dalralix.software.spreadsheets.model.common.CellReference;
import com.dalralix.software.spreadsheets.model.common.SheetHtml;
import com.dalralix.software.spreadsheets.model.common.format.Format;
import com.dalralix.software.spreadsheets.model.common.style.Fill;
import com.dalralix.software.spreadsheets.model.common.style.FillType;
import com.dalralix.software.spreadsheets.model.common.style.Font;
import com.dalralix.software.spreadsheets.model.common.style.HorizontalAlignment;
import com.dalralix.software.spreadsheets.model.common.style.LineStyleType;
import com.dalralix.software.spreadsheets.model.common.style.VerticalAlignment;
import com.dalralix.software.spreadsheets.model.common.workbook.Workbook;
import com.dalralix.software.spreadsheets.model.common.worksheet.Column;
import com.dalralix.software.spreadsheets.model.common.worksheet.Row;
import com.dalralix.software.spreadsheets.utils.spreadsheet.SheetSize;
import com.dalralix.software.spreadsheets.utils.spreadsheet.SpreadsheetVersion;
import com.dalralix.software.spreadsheets.utils.spreadsheet.xml.v2.model.SheetHtmlModel;
import com.dalralix.software.spreadsheets.utils.spreadsheet.xml.v2.model.SpreadsheetDataModelXmlV2;
import com.dalralix.software.spreadsheets.utils.spreadsheet.xml.v2.model.format.FormatModel;
import com.dalralix.software.spreadsheets.utils.spreadsheet.xml.v2.model.style.BordersModel;
import com.dalralix.software.spreadsheets.utils.spreadsheet.xml.v2.model.style.FillModel;
import com.dalralix.software.spreadsheets.utils.spreadsheet.xml.v2.model.style.FontModel;
import com.dalralix.software.spreadsheets.utils.spreadsheet.xml.v2.model.style.LineStyleModel;
import com.dalralix.software.spreadsheets.utils.spreadsheet.xml.v2.model.style.StyleModel;
import com.dalralix.software.spreadsheets.utils.spreadsheet.xml.v2.model.workbook.WorkbookModel;
import com.dalralix.software.spreadsheets.utils.spreadsheet.xml.v2.model.worksheet.CellValueTypeXmlV2;
import com.dalralix.software.spreadsheets.utils.spreadsheet.xml.v2.model.worksheet.CellXmlV2Model;
import com.dalralix.software.spreadsheets.utils.spreadsheet.xml.v2.model.worksheet.ColumnXmlModel;
import com.dalralix.software.spreadsheets.utils.spreadsheet.xml.v2.model.worksheet.RowXmlModel;
import com.dalralix.software.spreadsheets.utils.spreadsheet.xml.v2.model.worksheet.WorksheetModel;
import com.dalralix.software.spreadsheets.utils.spreadsheet.xml.v3.model.BordersXmlV3Model;
import com.dalralix.software.spreadsheets.utils.spreadsheet.xml.v3.model.CellValueTypeXmlV3Model;
import com.dalralix.software.spreadsheets.utils.spreadsheet.xml.v3.model.CellXmlV3Model;
import com.dalralix.software.spreadsheets.utils.spreadsheet.xml.v3.model.FormatsXmlV3Model;
import com.dalralix.software.spreadsheets.utils.spreadsheet.xml.v3.model.LineStyleXmlV3Model;
import com.dalralix.software.spreadsheets.utils.spreadsheet.xml.v3.model.SpreadsheetDataXmlV3Model;
import com.dalralix.software.spreadsheets.utils.spreadsheet.xml.v3.model.StyleXmlV3Model;
import com.dalralix.software.spreadsheets.utils.spreadsheet.xml.v3.model.StylesXmlV3Model;
import com.dalralix.software.spreadsheets.utils.spreadsheet.xml.v3.model.WorksheetXmlV3Model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

public class XmlV2ToV3Converter {

  public SpreadsheetDataXmlV3Model convert(SpreadsheetDataModelXmlV2 v2Model) {

    SpreadsheetDataXmlV3Model model = new SpreadsheetDataXmlV3Model();
    // A workbook is always set, even when the V2 model has none.
    model.setWorkbook(convert(v2Model.getWorkbook()));

    // Formats and styles stay unset when V2 lacks them; null entries are filtered out.
    if (v2Model.getFormats() != null && v2Model.getFormats().getFormats() != null) {
      model.setFormats(
          new FormatsXmlV3Model(
              v2Model.getFormats().getFormats().stream()
                  .map(this::convert)
                  .filter(Objects::nonNull)
                  .collect(Collectors.toList())));
    }

    if (v2Model.getStyles() != null && v2Model.getStyles().getStyles() != null) {
      model.setStyles(
          new StylesXmlV3Model(
              v2Model.getStyles().getStyles().stream()
                  .map(this::convert)
                  .filter(Objects::nonNull)
                  .collect(Collectors.toList())));
    }

    // Sheets are not filtered, so a null V2 sheet becomes a null element.
    if (v2Model.getSheets() != null) {
      model.setSheets(
          v2Model.getSheets().stream().map(this::convert).collect(Collectors.toList()));
    }

    if (v2Model.getHtmlContent() != null) {
      model.setHtmlContent(
          v2Model.getHtmlContent().stream().map(this::convert).collect(Collectors.toList()));
    }

    return model;
  }

  private WorksheetXmlV3Model convert(WorksheetModel v2) {
    if (v2 == null) {
      return null;
    }

    WorksheetXmlV3Model sheet = new WorksheetXmlV3Model();
    sheet.setId(v2.getId());
    sheet.setName(v2.getName());

    // A later cell with an equal reference replaces the earlier one, so each reference holds one
    // cell.
    Map<CellReference, CellXmlV3Model> cellsByRef = new HashMap<>();
    if (v2.getCells() != null) {
      v2.getCells().stream()
          .map(this::convert)
          .filter(Objects::nonNull)
          .forEach(cell -> cellsByRef.put(cell.getCellReference(), cell));
    }
    // Size is taken once before any spreading, from the original cells and the ids of styled
    // columns and rows; cells created below fall inside it and do not change it.
    SheetSize sheetSize = getSheetSize(cellsByRef, v2.getColumns(), v2.getRows());

    if (v2.getColumns() != null) {
      sheet.setColumns(v2.getColumns().stream().map(this::convert).collect(Collectors.toList()));
      for (ColumnXmlModel column : v2.getColumns()) {
        if (column.getStyleId() != null || column.getFormatId() != null) {
          // The column id must parse as an integer; otherwise NumberFormatException ends the whole
          // conversion.
          int columnIndex = Integer.parseInt(column.getId());
          // Example: with height 5, column "2" carrying style S gives cells (2,0) to (2,4) style
          // S, unless a cell already has a style.
          for (int rowIndex = 0; rowIndex < sheetSize.getHeight(); rowIndex++) {

            CellXmlV3Model cell = getOrCreateCell(new CellReference(columnIndex, rowIndex), cellsByRef);
            updateCellStyleAndFormat(cell, column.getStyleId(), column.getFormatId());
          }
        }
      }
    }

    if (v2.getRows() != null) {
      sheet.setRows(v2.getRows().stream().map(this::convert).collect(Collectors.toList()));
      // Rows run after columns, and only missing ids are filled, so the column wins where they
      // cross. Example: column 1 has style A and row 3 has style B, so cell (1,3) ends with A.
      for (RowXmlModel row : v2.getRows()) {
        if (row.getStyleId() != null || row.getFormatId() != null) {
          int rowIndex = Integer.parseInt(row.getId());
          for (int columnIndex = 0; columnIndex < sheetSize.getWidth(); columnIndex++) {

            CellXmlV3Model cell = getOrCreateCell(new CellReference(columnIndex, rowIndex), cellsByRef);
            updateCellStyleAndFormat(cell, row.getStyleId(), row.getFormatId());
          }
        }
      }
    }

    // Cell order follows HashMap iteration, not sheet position.
    sheet.setCells(new ArrayList<>(cellsByRef.values()));
    return sheet;
  }

  /**
   * Style and format are filled on their own, so a cell can mix sources. Example: a cell with
   * format F and no style, in a column with style S, ends with style S and format F.
   */
  private void updateCellStyleAndFormat(
      CellXmlV3Model cell, String styleId, String formatId) {
    if (cell.getStyleId() == null) {
      cell.setStyleId(styleId);
    }
    if (cell.getFormatId() == null) {
      cell.setFormatId(formatId);
    }
  }

  private CellXmlV3Model getOrCreateCell(CellReference reference, Map<CellReference, CellXmlV3Model> cellsByRef) {
    if (reference == null) {
      return null;
    }

    CellXmlV3Model cell = cellsByRef.get(reference);
    if (cell == null) {
      // A created cell holds only its reference and inherited ids: no value, formula or type.
      cell = new CellXmlV3Model();
      cell.setCellReference(reference);
      cellsByRef.put(reference, cell);
    }

    return cell;
  }

  private SheetSize getSheetSize(
      Map<CellReference, CellXmlV3Model> cellsByRef,
      List<ColumnXmlModel> columns,
      List<RowXmlModel> rows) {
    // With no cells, no columns and no rows, the default SheetSize is returned and no spreading
    // loop runs.
    if ((cellsByRef.size() == 0)
        && (columns == null || (columns.size() == 0))
        && (rows == null || (rows.size() == 0))) {
      return new SheetSize();
    }
    // The reduce starts at 0, so an empty stream gives 0.
    int height =
        cellsByRef.keySet().stream().map(CellReference::getRow).reduce(0, Math::max);
    int width =
        cellsByRef.keySet().stream().map(CellReference::getColumn).reduce(0, Math::max);

    width = Math.max(width, getMaxColumnIndex(columns));
    height = Math.max(height, getMaxRowIndex(rows));

    // Indices are zero-based, so one is added. Example: cells up to row 4 and column 2, plus
    // styled column "6", give width 7 and height 5.
    return new SheetSize(width + 1, height + 1);
  }

  /**
   * Only columns with a style or format count, since only those make cells; a non-numeric id among
   * them throws.
   */
  private int getMaxColumnIndex(List<ColumnXmlModel> columns) {
    if (columns == null) {
      return 0;
    }
    return columns.stream()
        .filter(column -> ((column.getFormatId() != null) || (column.getStyleId() != null)))
        .map(ColumnXmlModel::getId)
        .map(Integer::parseInt)
        .reduce(0, Math::max);
  }

  private int getMaxRowIndex(List<RowXmlModel> rows) {
    if (rows == null) {
      return 0;
    }
    return rows.stream()
        .filter(row -> ((row.getFormatId() != null) || (row.getStyleId() != null)))
        .map(RowXmlModel::getId)
        .map(Integer::parseInt)
        .reduce(0, Math::max);
  }

  private CellXmlV3Model convert(CellXmlV2Model v2) {
    if (v2 == null) {
      return null;
    }

    CellXmlV3Model model = new CellXmlV3Model();
    model.setCellReference(v2.getCellReference());
    model.setColumns(v2.getColumns());
    model.setRows(v2.getRows());
    model.setStyleId(v2.getStyleId());
    model.setFormatId(v2.getFormatId());
    model.setFormula(v2.getFormula());
    model.setType(convert(v2.getType()));
    model.setValue(v2.getValue());
    return model;
  }

  /**
   * Names that fromName resolves to null, and every V2 type other than number or logical, become
   * text.
   */
  private CellValueTypeXmlV3Model convert(String typeString) {
    CellValueTypeXmlV2 type = CellValueTypeXmlV2.fromName(typeString);
    if (type == null) {
      return CellValueTypeXmlV3Model.text;
    }

    switch (type) {
      case NUMBER_TYPE:
        return CellValueTypeXmlV3Model.number;
      case LOGICAL_TYPE:
        return CellValueTypeXmlV3Model.logical;
      default:
        return CellValueTypeXmlV3Model.text;
    }
  }

  private Row convert(RowXmlModel v2) {
    if (v2 == null) {
      return null;
    }
    Row row = new Row();
    row.setId(v2.getId());
    row.setFormatId(v2.getFormatId());
    row.setStyleId(v2.getStyleId());
    row.setHidden(v2.isHidden());
    // V2 height is a string; a non-numeric value leaves the height unset instead of failing the
    // sheet.
    if (v2.getHeight() != null) {
      try {
        row.setHeight(Double.valueOf(v2.getHeight()));
      } catch (NumberFormatException ignored) {
      }
    }
    return row;
  }

  private Column convert(ColumnXmlModel v2) {
    if (v2 == null) {
      return null;
    }
    Column column = new Column();
    column.setId(v2.getId());
    column.setStyleId(v2.getStyleId());
    column.setFormatId(v2.getFormatId());
    column.setHidden(v2.isHidden());
    if (v2.getWidth() != null) {
      try {
        column.setWidth(Double.valueOf(v2.getWidth()));
      } catch (NumberFormatException ignored) {
      }
    }
    return column;
  }

  private SheetHtml convert(SheetHtmlModel v2) {
    if (v2 == null) {
      return null;
    }
    SheetHtml model = new SheetHtml();
    model.setHtml(v2.getHtml());
    model.setSheetId(v2.getSheetId());
    return model;
  }

  private Workbook convert(WorkbookModel v2) {
    Workbook workbook = new Workbook();
    if (v2 != null) {
      workbook.setTitle(v2.getTitle());
    }
    workbook.setModelVersion(SpreadsheetVersion.MODEL_V3);
    return workbook;
  }

  private StyleXmlV3Model convert(StyleModel v2model) {
    if (v2model == null) {
      return null;
    }

    StyleXmlV3Model v3model = new StyleXmlV3Model();
    v3model.setId(v2model.getId());
    v3model.setBorders(convert(v2model.getBorders()));
    v3model.setFill(convert(v2model.getFill()));
    v3model.setFont(convert(v2model.getFont()));
    return v3model;
  }

  private BordersXmlV3Model convert(BordersModel v2) {
    if (v2 == null) {
      return null;
    }

    BordersXmlV3Model v3 = new BordersXmlV3Model();
    v3.setTop(convert(v2.getTop()));
    v3.setRight(convert(v2.getRight()));
    v3.setLeft(convert(v2.getLeft()));
    v3.setBottom(convert(v2.getBottom()));
    return v3;
  }

  private LineStyleXmlV3Model convert(LineStyleModel v2) {
    if (v2 == null) {
      return null;
    }

    LineStyleXmlV3Model v3 = new LineStyleXmlV3Model();
    // A non-integer width is ignored and left unset. The V2 line type is not read, so every border
    // becomes solid.
    try {
      if (v2.getWidth() != null) {
        v3.setWidth(Integer.valueOf(v2.getWidth()));
      }
    } catch (NumberFormatException ignored) {
    }
    v3.setColor(v2.getColor());
    v3.setLineStyle(LineStyleType.solid);

    return v3;
  }

  private Fill convert(FillModel v2) {
    if (v2 == null) {
      return null;
    }

    Fill v3 = new Fill();
    // Every fill becomes solid, and only the background colour is carried over.
    v3.setType(FillType.solid);
    v3.setBgColor(v2.getBgColor());
    return v3;
  }

  private Font convert(FontModel v2) {
    if (v2 == null) {
      return null;
    }

    Font v3 = new Font();
    v3.setSize(v2.getSize());
    v3.setWordWrap(v2.isWordWrap());
    // Alignment strings are mapped to enum values through fromValue; the other font fields are
    // copied as they are.
    v3.setVerticalAlignment(VerticalAlignment.fromValue(v2.getVerticalAlignment()));
    v3.setStrike(v2.isStrike());
    v3.setItalic(v2.isItalic());
    v3.setHorizontalAlignment(HorizontalAlignment.fromValue(v2.getHorizontalAlignment()));
    v3.setColor(v2.getColor());
    v3.setBold(v2.isBold());
    v3.setUnderline(v2.isUnderline());
    return v3;
  }

  private Format convert(FormatModel v2model) {
    if (v2model == null) {
      return null;
    }

    Format format = new Format();
    format.setId(v2model.getId());
    format.setDateFormat(v2model.getDateFormat());
    format.setCurrencyId(v2model.getCurrencyId());
    format.setNumberOfDecimal(v2model.getNumberOfDecimal());
    format.setNumberFormatType(v2model.getNumberFormatType());
    return format;
  }
}
