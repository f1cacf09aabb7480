package com.dalralix.software.spreadsheets.utils.excelexport;

import com.dalralix.software.spreadsheets.model.common.Cell;
import com.dalralix.software.spreadsheets.model.common.CellValueType;
import com.dalralix.software.spreadsheets.model.common.Worksheet;
import com.dalralix.software.spreadsheets.model.common.list.SpreadsheetList;
import com.dalralix.software.spreadsheets.utils.IMentionResolver;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import org.apache.commons.lang.StringUtils;
import org.apache.poi.common.usermodel.HyperlinkType;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.FillPatternType;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.util.CellRangeAddress;
import org.apache.poi.ss.util.RegionUtil;
import org.apache.poi.xssf.usermodel.XSSFCellStyle;
import org.apache.poi.xssf.usermodel.XSSFColor;
import org.apache.poi.xssf.usermodel.XSSFHyperlink;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Creates the sheets
 */
public class SheetsCreator {

    private static final Logger logger = LoggerFactory.getLogger(SheetsCreator.class);

    private final CellsValues cellsValues;
    private final StylesCreator stylesCreator;
    /**
     * The date copy of each style id (null for no style), made once for the workbook that this
     * creator fills; ExcelExporter makes one creator per exported workbook.
     */
    private final Map<String, XSSFCellStyle> dateStyles = new HashMap<>();

    public SheetsCreator(IMentionResolver mentionResolverService) {
        this(new CellsValues(mentionResolverService), new StylesCreator());
    }

    public SheetsCreator(CellsValues cellsValues, StylesCreator stylesCreator) {
        this.cellsValues = cellsValues;
        this.stylesCreator = stylesCreator;
    }

    /**
     * Converts a raw column width into an Excel column width.
     * 
     * @param rawWidth coming from Codepoints
     * @return port of the raw in code to width in excel
     */
    private static int getColumnWidth(int rawWidth) {
        // Example: a raw width of 100 becomes 2800.
        return rawWidth * 28;
    }

    /**
     * Converts a raw row height into an Excel height in points.
     *
     * @param rawHeight coming from Codepoints
     * @return point height local to excel to replace the Jira codepoints value.
     */
    private static float getHeightInCodepoints(int rawHeight) {
        // Example: a raw height of 20 becomes about 15.04 points.
        return rawHeight / 1.33F;
    }

    /**
     * Creates the sheet
     * 
     * @param workbook the matching workbook
     * @param worksheet the related worksheet model
     * @param stylesHolder The array previously filled with the object that manage the format, color, size, etc.
     * @param spreadsheetLists the list of spreadsheet lists
     * @return the newly created sheet
     */
    public Sheet create(Workbook workbook, Worksheet worksheet, Map<String, CellStyle> stylesHolder, List<SpreadsheetList> spreadsheetLists) {
        Sheet target = workbook.createSheet(worksheet.getName());

        XSSFCellStyle alternatingColorsStyle = null;
        if (worksheet.getAlternatingColors() != null && worksheet.getAlternatingColors().isActive()) {
            alternatingColorsStyle = stylesCreator.createAlternatingColorsStyle(workbook, worksheet);
        }

        // Only drops the last cell when more than one cell exists, so a sheet with a single null
        // cell still keeps that cell. This changes the worksheet model itself, not a copy.
        if (worksheet.getCells().size() > 1) {

            // drop a trailing empty cell
            Cell lastCell = worksheet.getCells().get(worksheet.getCells().size() - 1);
            if (lastCell.isNull()) {
                worksheet.getCells().remove(lastCell);
            }
        }
        
        List<Cell> cells = worksheet.getCells();

        int lastRowIndex = -1;
        int firstRowIndex = -1;
        int firstColIndex = -1;

        // Each of these indexes stays -1 unless its header or footer count is positive, and a -1
        // disables its check. Header rows run on from the first row, footer rows back from the
        // last row and header columns on from the first column, as many as each count says.
        if (null != worksheet.getHeadersAndFooters() && worksheet.getHeadersAndFooters().getRowsFootersCount() > 0) {
            Optional<Integer> lastRowIndexOptional = cells.stream().map(cell -> cell.getCellReference().getRow()).max(Integer::compare);
            if (lastRowIndexOptional.isPresent()) {
                lastRowIndex = lastRowIndexOptional.get();
            }
        }

        if (null != worksheet.getHeadersAndFooters() && worksheet.getHeadersAndFooters().getRowsHeadersCount() > 0) {
            Optional<Integer> firstRowIndexOptional = cells.stream().map(cell -> cell.getCellReference().getRow()).min(Integer::compare);
            if (firstRowIndexOptional.isPresent()) {
                firstRowIndex = firstRowIndexOptional.get();
            }
        }

        if (null != worksheet.getHeadersAndFooters() && worksheet.getHeadersAndFooters().getColumnsHeadersCount() > 0) {
            Optional<Integer> firstColIndexOptional = cells.stream().map(cell -> cell.getCellReference().getColumn()).min(Integer::compare);
            if (firstColIndexOptional.isPresent()) {
                firstColIndex = firstColIndexOptional.get();
            }
        }

        for (Cell cell : cells) {
            // The row must exist before the cell is created, and row style and height are applied
            // only when the row is first created.
            Row currentRow = getOrCreateRow(worksheet, target, cell, stylesHolder);
            createCell(workbook, worksheet, target, currentRow, cell, alternatingColorsStyle, stylesHolder, spreadsheetLists, firstRowIndex, lastRowIndex, firstColIndex);
        }

        // Runs after all cells have been written, and uses column ids parsed as integers.
        configureColumns(worksheet, target);

        return target;
    }

    /**
     * Creates a new cell in the sheet
     * 
     * @param workbook the related wokbook
     * @param worksheet the related worksheet model
     * @param sheet the related sheet
     * @param row the related row of the cell
     * @param reference the related cell model
     * @param alternatingColorsStyle the alternate style
     * @param stylesHolder The array previously filled with the object that manage the format, color, size, etc.
     * @param spreadsheetLists the list of spreadsheet lists
     * @param firstRowIndex the index of the first row
     * @param lastRowIndex the index of the last row
     * @param firstColIndex the index of the first column
     */
    private void createCell(Workbook workbook, Worksheet worksheet, Sheet sheet, Row row, Cell reference, XSSFCellStyle alternatingColorsStyle, Map<String, CellStyle> stylesHolder,
                            List<SpreadsheetList> spreadsheetLists, int firstRowIndex, int lastRowIndex, int firstColIndex) {
        org.apache.poi.ss.usermodel.Cell cell = row.createCell(reference.getCellReference().getColumn());
        // Gets the style from the webpanel
        final String cellStyleId = reference.getStyleId();

        // The style taken from stylesHolder is shared with other cells, so changing it changes
        // every cell that uses the same style id.
        XSSFCellStyle cellStyle = cellStyleId != null ? (XSSFCellStyle) stylesHolder.get(cellStyleId) : null;
        boolean cellHeaderOrFooterStyle = false;

        int refCellRow = reference.getCellReference().getRow();
        int refCellColumn = reference.getCellReference().getColumn();

        // The header-row, footer-row and header-column matches each mark the cell as a header or
        // footer cell; any one match is enough.
        if (null != cell.getRow() && cell.getRow().getRowNum() == refCellRow && firstRowIndex >= 0 && refCellRow < firstRowIndex + worksheet.getHeadersAndFooters().getRowsHeadersCount()) {
            cellHeaderOrFooterStyle = true;
        }

        if (null != cell.getRow() && cell.getRow().getRowNum() == refCellRow && lastRowIndex >= 0 && refCellRow > lastRowIndex - worksheet.getHeadersAndFooters().getRowsFootersCount()) {
            cellHeaderOrFooterStyle = true;
        }

        if (null != cell.getRow() && cell.getColumnIndex() == refCellColumn && firstColIndex >= 0 && refCellColumn < firstColIndex + worksheet.getHeadersAndFooters().getColumnsHeadersCount()) {
            cellHeaderOrFooterStyle = true;
        }

        if (reference.getType() != null && reference.getType().equals(CellValueType.DATE)) {
            final XSSFCellStyle sharedStyle = cellStyle;
            cellStyle = dateStyles.computeIfAbsent(cellStyleId, id -> createDateStyle(workbook, sharedStyle));
        }

        // Handling alternating colors
        if (alternatingColorsStyle != null && refCellRow % 2 == 0) {
            handleAlternatingColorsCellStyle(workbook, worksheet, cell, cellStyle, alternatingColorsStyle);
        }

        if (cellHeaderOrFooterStyle && alternatingColorsStyle == null) {
            setHeaderFooterStyleMergeCellStyle(workbook, cellStyle, cell, "#e8e8e8");
        } else if (cellHeaderOrFooterStyle && alternatingColorsStyle != null) {
            String hexColor = worksheet.getAlternatingColors().getColor();
            setHeaderFooterStyleMergeCellStyle(workbook, cellStyle, cell, hexColor);

        } else if (alternatingColorsStyle == null || refCellRow % 2 != 0) {
            cell.setCellStyle(cellStyle);
        }

        // manage hyperlinks
        if (!StringUtils.isEmpty(reference.getUrlLink())) {
            XSSFHyperlink link = (XSSFHyperlink) workbook.getCreationHelper().createHyperlink(HyperlinkType.URL);
            // An invalid URL is logged and skipped, and the cell value is still written.
            try {
                link.setAddress(reference.getUrlLink());
                cell.setHyperlink(link);
            } catch (IllegalArgumentException e) {
                logger.error("Error while creating hyperlink", e);
            }
        }

        // manage merged cells
        if ((reference.getRows() != null && reference.getRows() > 1) || (reference.getColumns() != null && reference.getColumns() > 1)) {
            int startRow = refCellRow;
            int startColumn = reference.getCellReference().getColumn();
            // A null span means one row or one column. Example: a cell at row 4 spanning 3 rows
            // gives endRow 6.
            int endRow = reference.getRows() == null ? startRow : startRow + reference.getRows() - 1;
            int endColumn = reference.getColumns() == null ? startColumn : startColumn + reference.getColumns() - 1;

            // define the merge region
            CellRangeAddress cellRangeAddress = new CellRangeAddress(startRow, endRow, reference.getCellReference().getColumn(), endColumn);

            // add merged region to the current sheet
            sheet.addMergedRegion(cellRangeAddress);

            // add borders to the merged region
            if (null != cellStyle) {
                // Copies the borders of the top-left cell's style to the whole merged region, so
                // the merged block shows them on its outer edge.
                RegionUtil.setBorderBottom(cellStyle.getBorderBottom(), cellRangeAddress, sheet);
                RegionUtil.setBorderTop(cellStyle.getBorderTop(), cellRangeAddress, sheet);
                RegionUtil.setBorderLeft(cellStyle.getBorderLeft(), cellRangeAddress, sheet);
                RegionUtil.setBorderRight(cellStyle.getBorderRight(), cellRangeAddress, sheet);

                RegionUtil.setBottomBorderColor(cellStyle.getBottomBorderColor(), cellRangeAddress, sheet);
                RegionUtil.setTopBorderColor(cellStyle.getTopBorderColor(), cellRangeAddress, sheet);
                RegionUtil.setLeftBorderColor(cellStyle.getLeftBorderColor(), cellRangeAddress, sheet);
                RegionUtil.setRightBorderColor(cellStyle.getRightBorderColor(), cellRangeAddress, sheet);
            }
        }

        this.cellsValues.set(cell, reference, spreadsheetLists);
    }

    /**
     * The date format goes on a copy, so other cells sharing the style keep their format.
     */
    private XSSFCellStyle createDateStyle(Workbook workbook, XSSFCellStyle cellStyle) {
        XSSFCellStyle dateStyle = (XSSFCellStyle) workbook.createCellStyle();
        if (cellStyle != null) {
            dateStyle.cloneStyleFrom(cellStyle);
        }
        dateStyle.setDataFormat(workbook.getCreationHelper().createDataFormat().getFormat("m/d/yy"));
        return dateStyle;
    }

    private void setHeaderFooterStyleMergeCellStyle(Workbook workbook, CellStyle cellStyle, org.apache.poi.ss.usermodel.Cell cell, String hexColor) {
        // A fill is merged in only when the style has no foreground color of its own. Otherwise,
        // or when there is no style, a new fill-only style replaces it and other formatting is
        // dropped.
        if (null != cellStyle && null == cellStyle.getFillForegroundColorColor()) {
            XSSFCellStyle mergedCellStyle = this.stylesCreator.mergeFillForegroundCellStyle(workbook, hexColor, cellStyle);
            cell.setCellStyle(mergedCellStyle);
        } else {
            setHeaderFooterStyle(workbook, cell, hexColor);
        }
    }

    private void setHeaderFooterStyle(Workbook workbook, org.apache.poi.ss.usermodel.Cell cell, String hexColor) {
        XSSFCellStyle headerFooterCellStyle = (XSSFCellStyle) workbook.createCellStyle();
        Optional<XSSFColor> color = StylesCreator.convertToColor(hexColor, false);

        headerFooterCellStyle.setFillPattern(FillPatternType.SOLID_FOREGROUND);
        headerFooterCellStyle.setFillForegroundColor(color.orElse(null));
        cell.setCellStyle(headerFooterCellStyle);
    }

    /**
     * Gets the row of a cell
     * 
     * @param reference the related worksheet model
     * @param target the related sheet
     * @param cell the related cell model
     * @return the row of the given cell
     */
    private Row getOrCreateRow(Worksheet reference, Sheet target, Cell cell, Map<String, CellStyle> stylesHolder) {
        int row = cell.getCellReference().getRow();
        Row actualRow = target.getRow(row);

        if (actualRow == null) {
            actualRow = createNewRow(reference, target, row, stylesHolder);
        }

        return actualRow;
    }

    /**
     * Creates a new row
     * 
     * @param worksheet the related worksheet model
     * @param sheet the related sheet
     * @param row the row index
     * @return the newly created row
     */
    private Row createNewRow(Worksheet worksheet, Sheet sheet, int row, Map<String, CellStyle> stylesHolder) {
        Row newRow = sheet.createRow(row);

        // Rows are matched by their string id against the numeric row index.
        worksheet.getRows().stream()
                .filter(rowReference -> Integer.toString(row).equals(rowReference.getId()))
                .findAny()
                .ifPresent(rowModel -> {
                    if (rowModel.getHeight() != null) {
                        try {
                            newRow.setHeightInPoints(getHeightInCodepoints(rowModel.getHeight().intValue()));
                        } catch (NumberFormatException e) {
                            // just ignore this
                        }
                    }
                    if (stylesHolder.containsKey(rowModel.getStyleId())) {
                        CellStyle cellStyle = stylesHolder.get(rowModel.getStyleId());
                        newRow.setRowStyle(cellStyle);
                    }
                    newRow.setZeroHeight(rowModel.isHidden());
                });

        return newRow;
    }

    /**
     * Configure the columns hidden or not hidden
     * 
     * @param worksheet the related worksheet model
     * @param target the related sheet
     */
    private void configureColumns(Worksheet worksheet, Sheet target) {
        worksheet.getColumns()
                .forEach(column -> {
                    try {
                        // Columns whose id is not numeric are skipped entirely, including their
                        // width.
                        int columnId = Integer.parseInt(column.getId());
                        target.setColumnHidden(columnId, column.isHidden());

                        if (column.getWidth() != null) {
                            target.setColumnWidth(columnId, getColumnWidth(column.getWidth().intValue()));
                        }
                    } catch (NumberFormatException e) {
                        // just ignore this
                    }
                });
    }

    /**
     * Handle alternating colors styles when iterating on the cells
     *
     * @param workbook the excel workbook
     * @param worksheet the actual worksheet
     * @param cell the targeted cell
     * @param cellStyle the cellStyle to merge from
     * @param alternatingColorsStyle the cellStyle to merge to
     */
    private void handleAlternatingColorsCellStyle(Workbook workbook, Worksheet worksheet, org.apache.poi.ss.usermodel.Cell cell, CellStyle cellStyle, CellStyle alternatingColorsStyle) {
        // Without a cell style the alternating style is used as is. A style that already has a
        // fill keeps it and is not overridden.
        if (cellStyle == null) {
            cell.setCellStyle(alternatingColorsStyle);
        } else if (cellStyle.getFillForegroundColorColor() == null) {
            String hexColor = worksheet.getAlternatingColors().getColor();
            XSSFCellStyle mergedCellStyle = this.stylesCreator.mergeFillForegroundCellStyle(workbook, hexColor, cellStyle);
            cell.setCellStyle(mergedCellStyle);
        } else {
            cell.setCellStyle(cellStyle);
        }
    }
}
