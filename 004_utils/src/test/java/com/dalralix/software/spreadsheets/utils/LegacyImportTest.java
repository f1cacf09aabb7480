package com.dalralix.software.spreadsheets.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dalralix.software.spreadsheets.model.common.Cell;
import com.dalralix.software.spreadsheets.model.common.CellReference;
import com.dalralix.software.spreadsheets.model.common.CellValueType;
import com.dalralix.software.spreadsheets.model.common.SpreadsheetDataModel;
import com.dalralix.software.spreadsheets.model.common.Worksheet;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Test;

/**
 * Version 2 and 3 documents, JSON and XML, arrive in the current model through their converters.
 */
public class LegacyImportTest {

    @Test
    public void importsVersion2And3Documents() throws Exception {
        for (String name : new String[] {"v2.json", "v3.json", "v2.xml", "v3.xml"}) {
            String payload = read(name);
            String document = name.endsWith(".json")
                    ? "{\"data\":" + payload + "}"
                    : "<spreadsheet-workbook-data><data>" + payload.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                            + "</data></spreadsheet-workbook-data>";

            SpreadsheetDataModel model = new ModelImportService()
                    .importModel(new ByteArrayInputStream(document.getBytes(StandardCharsets.UTF_8)), "old.ssc").getModel();

            assertEquals(name, "4", model.getWorkbook().getModelVersion());
            Worksheet sheet = model.getSheets().get(0);
            assertEquals("Sheet1", sheet.getName());
            Cell text = cell(sheet, 0, 0, CellValueType.RICH_TEXT);
            assertTrue(name, ((String) text.getValue()).contains("Hello"));
            assertTrue(name, model.getStyles().stream().filter(s -> s.getId().equals(text.getStyleId())).findFirst().get().getFont().isBold());
            assertEquals(name, 42.0, (Double) cell(sheet, 1, 0, CellValueType.NUMBER).getValue(), 0.0);
            assertEquals(name, "B1*2", cell(sheet, 0, 1, CellValueType.FORMULA).getValue());
            assertEquals(name, Boolean.TRUE, cell(sheet, 1, 1, CellValueType.BOOLEAN).getValue());
        }
    }

    private static Cell cell(Worksheet sheet, int column, int row, CellValueType type) {
        Cell cell = sheet.getCells().stream().filter(c -> c.getCellReference().equals(new CellReference(column, row))).findFirst().get();
        assertEquals(type, cell.getType());
        return cell;
    }

    private static String read(String name) throws Exception {
        try (InputStream is = LegacyImportTest.class.getResourceAsStream("/legacy/" + name)) {
            return new String(is.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
