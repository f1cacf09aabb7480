package com.dalralix.software.spreadsheets.utils;

import static org.junit.Assert.assertEquals;

import com.dalralix.software.spreadsheets.model.common.Cell;
import com.dalralix.software.spreadsheets.model.common.CellReference;
import com.dalralix.software.spreadsheets.model.common.CellValueType;
import com.dalralix.software.spreadsheets.model.common.SpreadsheetDataModel;
import com.dalralix.software.spreadsheets.model.common.Worksheet;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;
import org.junit.Test;

public class ModelExportTest {

    private static final String MENTION = "{\"object\":\"document\",\"nodes\":[{\"object\":\"block\",\"type\":\"paragraph\",\"nodes\":["
            + "{\"object\":\"text\",\"leaves\":[{\"object\":\"leaf\",\"text\":\"Owner: \"}]},"
            + "{\"object\":\"inline\",\"type\":\"mention\",\"data\":{\"userKey\":\"u42\"}}]}]}";

    private final ModelExportService exportService = new ModelExportService();
    private final ModelImportService importService = new ModelImportService();

    @Test
    public void exportsToExcelWithMentionsResolved() throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        exportService.exportModel(model(), ContentFormatType.EXCEL, bytes, new IMentionResolver() {
            public void prepare(SpreadsheetDataModel model) {
            }

            public String resolveUserMention(String userMentionKey) {
                return "u42".equals(userMentionKey) ? "Ada Lovelace" : null;
            }
        });

        try (Workbook workbook = WorkbookFactory.create(new ByteArrayInputStream(bytes.toByteArray()))) {
            Sheet sheet = workbook.getSheet("Plan");
            assertEquals(12.5, sheet.getRow(1).getCell(0).getNumericCellValue(), 0.0);
            assertEquals("Owner: Ada Lovelace", sheet.getRow(1).getCell(1).getStringCellValue());
        }
    }

    @Test
    public void v4JsonAndXmlDocumentsImportBack() throws Exception {
        for (ContentFormatType format : new ContentFormatType[] {ContentFormatType.SPREADSHEET_V4_JSON, ContentFormatType.SPREADSHEET_V4_XML}) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            exportService.exportModel(model(), format, bytes, null);

            SpreadsheetDataModel back = importService.importModel(new ByteArrayInputStream(bytes.toByteArray()), "plan.ssc").getModel();

            Worksheet sheet = back.getSheets().get(0);
            assertEquals(format.name(), "Plan", sheet.getName());
            assertEquals("4", back.getWorkbook().getModelVersion());
            Cell number = sheet.getCells().get(0);
            assertEquals(new CellReference(0, 1), number.getCellReference());
            assertEquals(format.name(), 12.5, (Double) number.getValue(), 0.0);
            assertEquals(MENTION, sheet.getCells().get(1).getValue());
        }
    }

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
