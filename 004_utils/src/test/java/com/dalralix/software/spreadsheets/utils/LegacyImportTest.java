/*
 * Each legacy fixture is read raw from the /legacy test resources and wrapped by importLegacy in
 * the envelope the importer accepts. The result is checked as a version 4 model with the same
 * sheet, cell kinds, values and bold style. cell() finds a cell by column and row and asserts its
 * type before returning it. The last test skips the import service and runs JsonV2ToV3Converter
 * alone, so it can inspect the version 3 cells before they reach version 4.
 */
package com.dalralix.software.spreadsheets.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dalralix.software.spreadsheets.model.common.Cell;
import com.dalralix.software.spreadsheets.model.common.CellReference;
import com.dalralix.software.spreadsheets.model.common.CellValueType;
import com.dalralix.software.spreadsheets.model.common.SpreadsheetDataModel;
import com.dalralix.software.spreadsheets.model.common.Worksheet;
import com.dalralix.software.spreadsheets.utils.spreadsheet.json.converter.JsonV2ToV3Converter;
import com.dalralix.software.spreadsheets.utils.spreadsheet.json.v2.model.SpreadsheetDataJsonV2Model;
import com.dalralix.software.spreadsheets.utils.spreadsheet.json.v3.model.CellJsonV3Model;
import com.google.gson.Gson;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.junit.Test;

/**
 * Version 2 and 3 documents, JSON and XML, arrive in the current model through their converters.
 */
public class LegacyImportTest {

    @Test
    public void importsVersion2And3Documents() throws Exception {
        // All four fixtures share one layout: at column 0, row 0 a bold rich-text cell containing
        // Hello; at column 1, row 0 the number 42; at column 0, row 1 the formula B1*2; at column
        // 1, row 1 true. The fixture name is the assertion message, so a failure names the
        // fixture.
        for (String name : new String[] {"v2.json", "v3.json", "v2.xml", "v3.xml"}) {
            SpreadsheetDataModel model = importLegacy(name);

            assertEquals(name, "4", model.getWorkbook().getModelVersion());
            Worksheet sheet = model.getSheets().get(0);
            assertEquals("Sheet1", sheet.getName());
            Cell text = cell(sheet, 0, 0, CellValueType.RICH_TEXT);
            assertTrue(name, ((String) text.getValue()).contains("Hello"));
            // Finds the style whose id equals the text cell's styleId; get() fails the test when
            // no style matches, so a dangling styleId shows up here.
            assertTrue(name, model.getStyles().stream().filter(s -> s.getId().equals(text.getStyleId())).findFirst().get().getFont().isBold());
            assertEquals(name, 42.0, (Double) cell(sheet, 1, 0, CellValueType.NUMBER).getValue(), 0.0);
            assertEquals(name, "B1*2", cell(sheet, 0, 1, CellValueType.FORMULA).getValue());
            assertEquals(name, Boolean.TRUE, cell(sheet, 1, 1, CellValueType.BOOLEAN).getValue());
        }
    }

    @Test
    public void version3DateTimeAndLogicalCellsKeepTheirValues() throws Exception {
        for (String name : new String[] {"v3-kinds.json", "v3-kinds.xml"}) {
            Worksheet sheet = importLegacy(name).getSheets().get(0);
            // The date-time value is compared as the stored string with its offset, not as a
            // parsed date, so any change to that text breaks the test.
            assertEquals(name, "2020-01-01T00:00:00+0000", cell(sheet, 0, 0, CellValueType.DATE_TIME).getValue());
            assertEquals(name, Boolean.TRUE, cell(sheet, 1, 1, CellValueType.BOOLEAN).getValue());
        }
    }

    @Test
    public void version2JsonFormulaAndLogicalCellsKeepTheirKindInVersion3() throws Exception {
        // Gson maps the raw v2 JSON straight onto the v2 model, and the converter's output is
        // taken before it is turned into the version 4 model.
        List<CellJsonV3Model> cells = new JsonV2ToV3Converter().convert(new Gson().fromJson(read("v2.json"), SpreadsheetDataJsonV2Model.class))
                .getWorksheets().get(0).getCellValues();
        // In version 3 a formula cell carries the type "text" next to its formula, and the boolean
        // at column 1, row 1 keeps the type "logical".
        assertEquals("text", cells.stream().filter(c -> c.getFormula() != null).findFirst().get().getType());
        assertEquals("logical", cells.stream().filter(c -> new CellReference(1, 1).equals(c.getCellReference())).findFirst().get().getType());
    }

    private static SpreadsheetDataModel importLegacy(String name) throws Exception {
        String payload = read(name);
        // JSON fixtures become the value of a "data" member. XML fixtures are escaped and embedded
        // as the text of a data element, so the old document travels as a string inside the outer
        // one rather than as nested markup. The & is replaced first; otherwise the & in the &lt;
        // and &gt; added afterwards would be escaped a second time.
        String document = name.endsWith(".json")
                ? "{\"data\":" + payload + "}"
                : "<spreadsheet-workbook-data><data>" + payload.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                        + "</data></spreadsheet-workbook-data>";
        // The name old.ssc only supplies an accepted extension; ImportErrorsTest shows that an
        // .ssc is told apart as XML or JSON by its content.
        return new ModelImportService().importModel(new ByteArrayInputStream(document.getBytes(StandardCharsets.UTF_8)), "old.ssc").getModel();
    }

    private static Cell cell(Worksheet sheet, int column, int row, CellValueType type) {
        // findFirst().get() throws when no cell sits at that reference, failing the test. The type
        // is asserted before the cell is returned, so callers can cast its value.
        Cell cell = sheet.getCells().stream().filter(c -> c.getCellReference().equals(new CellReference(column, row))).findFirst().get();
        assertEquals(type, cell.getType());
        return cell;
    }

    private static String read(String name) throws Exception {
        // Fixtures come from the classpath under /legacy. A missing resource gives a null stream,
        // and readAllBytes then throws NullPointerException.
        try (InputStream is = LegacyImportTest.class.getResourceAsStream("/legacy/" + name)) {
            return new String(is.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
