/*
 * Exports a small in-memory model through ModelExportService and reads the bytes back. Excel
 * output is opened with Apache POI to check values, mention text, date formatting and row hiding.
 * The v4 JSON and XML outputs go back through ModelImportService for a round trip. model() builds
 * the shared fixture: a sheet named Plan with 12.5 at column 0, row 1 and a rich-text cell beside
 * it holding MENTION. Only the first test passes a mention resolver; the others pass null.
 */
package com.dalralix.software.spreadsheets.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dalralix.software.spreadsheets.model.common.Cell;
import com.dalralix.software.spreadsheets.model.common.CellReference;
import com.dalralix.software.spreadsheets.model.common.CellValueType;
import com.dalralix.software.spreadsheets.model.common.SpreadsheetDataModel;
import com.dalralix.software.spreadsheets.model.common.Worksheet;
import com.dalralix.software.spreadsheets.model.common.style.Style;
import com.dalralix.software.spreadsheets.model.common.worksheet.Row;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import org.apache.poi.ss.usermodel.DateUtil;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;
import org.junit.Test;

public class ModelExportTest {

    /**
     * A rich-text document in a nested object, nodes and leaves JSON shape: one paragraph holding
     * the text "Owner: " followed by an inline mention whose data carries the userKey u42.
     */
    private static final String MENTION = "{\"object\":\"document\",\"nodes\":[{\"object\":\"block\",\"type\":\"paragraph\",\"nodes\":["
            + "{\"object\":\"text\",\"leaves\":[{\"object\":\"leaf\",\"text\":\"Owner: \"}]},"
            + "{\"object\":\"inline\",\"type\":\"mention\",\"data\":{\"userKey\":\"u42\"}}]}]}";

    private final ModelExportService exportService = new ModelExportService();
    private final ModelImportService importService = new ModelImportService();

    @Test
    public void exportsToExcelWithMentionsResolved() throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // The resolver maps u42 to a display name and every other key to null, and prepare does
        // nothing. The expected cell text, "Owner: " followed by that name, shows the export
        // flattens the document to plain text with the mention replaced.
        exportService.exportModel(model(), ContentFormatType.EXCEL, bytes, new IMentionResolver() {
            public void prepare(SpreadsheetDataModel model) {
            }

            public String resolveUserMention(String userMentionKey) {
                return "u42".equals(userMentionKey) ? "Ada Lovelace" : null;
            }
        });

        try (Workbook workbook = WorkbookFactory.create(new ByteArrayInputStream(bytes.toByteArray()))) {
            Sheet sheet = workbook.getSheet("Plan");
            // Model cell references map directly onto POI's zero-based indexes: the cell at column
            // 0, row 1 is row 1, cell 0 here, and the rich text beside it is cell 1.
            assertEquals(12.5, sheet.getRow(1).getCell(0).getNumericCellValue(), 0.0);
            assertEquals("Owner: Ada Lovelace", sheet.getRow(1).getCell(1).getStringCellValue());
        }
    }

    @Test
    public void dateCellsAndHiddenRowsLeaveTheirSharedStyleAlone() throws Exception {
        SpreadsheetDataModel model = model();
        Style shared = new Style();
        shared.setId("s");
        model.getStyles().add(shared);
        Worksheet plan = model.getSheets().get(0);
        plan.getCells().get(0).setStyleId("s");
        // The date goes in as a string; the test checks only that the exported cell carries a date
        // format, not which day it becomes.
        Cell date = cell(0, 2, CellValueType.DATE, "01/01/2020");
        date.setStyleId("s");
        plan.getCells().add(date);
        Row hidden = new Row();
        // Row id "1" refers to row index 1, the row holding the number cell, as the zero-height
        // check on POI row 1 confirms.
        hidden.setId("1");
        hidden.setStyleId("s");
        hidden.setHidden(true);
        plan.getRows().add(hidden);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        exportService.exportModel(model, ContentFormatType.EXCEL, bytes, null);

        try (Workbook workbook = WorkbookFactory.create(new ByteArrayInputStream(bytes.toByteArray()))) {
            Sheet sheet = workbook.getSheet("Plan");
            // The number cell at row 1 shares style s with the date cell at row 2, yet must not
            // come out date-formatted.
            assertFalse(DateUtil.isCellDateFormatted(sheet.getRow(1).getCell(0)));
            assertTrue(DateUtil.isCellDateFormatted(sheet.getRow(2).getCell(0)));
            assertTrue(sheet.getRow(1).getZeroHeight());
            // The row is hidden through zero height, while the shared style's hidden flag, a cell
            // protection setting, stays off, so hiding the row left style s unchanged.
            assertFalse(sheet.getRow(1).getCell(0).getCellStyle().getHidden());
        }
    }

    @Test
    public void v4JsonAndXmlDocumentsImportBack() throws Exception {
        // Both v4 formats must come back through the importer under an .ssc name, and
        // format.name() labels each assertion so a failure shows which format broke.
        for (ContentFormatType format : new ContentFormatType[] {ContentFormatType.SPREADSHEET_V4_JSON, ContentFormatType.SPREADSHEET_V4_XML}) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            exportService.exportModel(model(), format, bytes, null);

            SpreadsheetDataModel back = importService.importModel(new ByteArrayInputStream(bytes.toByteArray()), "plan.ssc").getModel();

            Worksheet sheet = back.getSheets().get(0);
            assertEquals(format.name(), "Plan", sheet.getName());
            assertEquals("4", back.getWorkbook().getModelVersion());
            Cell number = sheet.getCells().get(0);
            // Cells return in the order they were added, with their reference and Double value
            // intact, and the rich-text value comes back as exactly the MENTION string.
            assertEquals(new CellReference(0, 1), number.getCellReference());
            assertEquals(format.name(), 12.5, (Double) number.getValue(), 0.0);
            assertEquals(MENTION, sheet.getCells().get(1).getValue());
        }
    }

    /**
     * Each call builds a new model, so a test that adds styles, cells or rows to it, as the date
     * test does, shares no state with another test.
     */
    static SpreadsheetDataModel model() {
        SpreadsheetDataModel model = new SpreadsheetDataModel();
        model.getWorkbook().setTitle("plan");
        model.getWorkbook().setModelVersion("4");
        Worksheet sheet = new Worksheet();
        sheet.setId("0");
        sheet.setName("Plan");
        sheet.getCells().add(cell(0, 1, CellValueType.NUMBER, 12.5));
        sheet.getCells().add(cell(1, 1, CellValueType.RICH_TEXT, MENTION));
        model.getSheets().add(sheet);
        return model;
    }

    private static Cell cell(int column, int row, CellValueType type, Object value) {
        Cell cell = new Cell();
        cell.setCellReference(new CellReference(column, row));
        cell.setType(type);
        cell.setValue(value);
        return cell;
    }
}
