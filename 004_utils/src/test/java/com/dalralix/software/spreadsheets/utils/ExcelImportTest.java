/*
 * Checks Excel import from start to finish. Each test builds a workbook in memory with Apache POI,
 * writes it to bytes, and passes those bytes and a file name to ModelImportService. It then looks
 * up cells in the imported model by row 0 and column, and checks their type, value, format and
 * style. The same checks run for xlsx and xls workbooks, and one more test checks that quotes in
 * text survive the import.
 */
package com.dalralix.software.spreadsheets.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dalralix.software.spreadsheets.model.common.Cell;
import com.dalralix.software.spreadsheets.model.common.CellValueType;
import com.dalralix.software.spreadsheets.model.common.SpreadsheetDataModel;
import com.dalralix.software.spreadsheets.model.common.Worksheet;
import com.dalralix.software.spreadsheets.utils.common.RichTextConverter;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Date;
import java.util.Locale;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.Font;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.Test;

public class ExcelImportTest {

    /**
     * JUnit builds a new test instance for each test method, so each test gets its own service.
     */
    private final ModelImportService importService = new ModelImportService();

    @Test
    public void importsAnXlsxWorkbook() throws Exception {
        // Only the workbook class and the file name extension differ between this test and the xls
        // test.
        assertImported(new XSSFWorkbook(), "book.xlsx");
    }

    @Test
    public void importsAnXlsWorkbook() throws Exception {
        assertImported(new HSSFWorkbook(), "book.xls");
    }

    @Test
    public void importedTextKeepsItsQuotes() throws Exception {
        Workbook workbook = new XSSFWorkbook();
        workbook.createSheet("Quotes").createRow(0).createCell(0).setCellValue("say \"hi\"");
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        workbook.write(bytes);

        // Only the first sheet of the result is checked, and the import messages are ignored.
        Worksheet sheet = importService.importModel(new ByteArrayInputStream(bytes.toByteArray()), "quotes.xlsx").getModel().getSheets().get(0);

        // Plain text comes back as RICH_TEXT, so the value is rich text content and must be turned
        // back into a string before it is compared.
        String value = (String) cell(sheet, 0, CellValueType.RICH_TEXT).getValue();
        // Passes only if the quotes come back unchanged, with no escaping left after the round
        // trip.
        assertEquals("say \"hi\"", new RichTextConverter(null).getStringValueFromRichTextContent(value, Locale.ENGLISH));
    }

    /**
     * Builds a Costs sheet with one row: text in column 0, 3.5 in column 1 with format "0.00" and
     * a bold font, the epoch date in column 2 shown as dd/mm/yyyy, true in column 3, and a formula
     * in column 4. A second sheet, Notes, checks that sheet count and sheet order are kept.
     */
    private void assertImported(Workbook workbook, String fileName) throws Exception {
        Sheet first = workbook.createSheet("Costs");
        Row row = first.createRow(0);
        row.createCell(0).setCellValue("Rent");
        org.apache.poi.ss.usermodel.Cell amount = row.createCell(1);
        amount.setCellValue(3.5);
        CellStyle decimals = workbook.createCellStyle();
        // The "0.00" pattern has two digits after the point, which the check below expects to see
        // as two decimals on the imported format.
        decimals.setDataFormat(workbook.createDataFormat().getFormat("0.00"));
        Font bold = workbook.createFont();
        bold.setBold(true);
        decimals.setFont(bold);
        amount.setCellStyle(decimals);
        org.apache.poi.ss.usermodel.Cell date = row.createCell(2);
        // new Date(0) is the Unix epoch, which the date check below expects to read as
        // "01/01/1970" in the dd/mm/yyyy pattern.
        date.setCellValue(new Date(0));
        CellStyle dateStyle = workbook.createCellStyle();
        dateStyle.setDataFormat(workbook.createDataFormat().getFormat("dd/mm/yyyy"));
        date.setCellStyle(dateStyle);
        row.createCell(3).setCellValue(true);
        // No value is cached for this formula, so the check relies on the formula text "B1*2"
        // alone.
        row.createCell(4).setCellFormula("B1*2");
        workbook.createSheet("Notes").createRow(0).createCell(0).setCellValue("second");
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Writing to a byte array means no file is created; the input stream reads back exactly
        // what was written.
        workbook.write(bytes);

        SpreadsheetDataModel model = importService.importModel(new ByteArrayInputStream(bytes.toByteArray()), fileName).getModel();

        assertEquals(2, model.getSheets().size());
        assertEquals("Notes", model.getSheets().get(1).getName());
        Worksheet sheet = model.getSheets().get(0);
        assertEquals("Costs", sheet.getName());
        // The rich text value wraps the plain word, so the test only checks that it contains
        // "Rent" and not that it equals it.
        assertTrue(((String) cell(sheet, 0, CellValueType.RICH_TEXT).getValue()).contains("Rent"));
        Cell number = cell(sheet, 1, CellValueType.NUMBER);
        assertEquals(3.5, (Double) number.getValue(), 0.0);
        // Finds the format by the number cell's format id. If no format matches, get() throws and
        // the test fails.
        assertEquals(Integer.valueOf(2), model.getFormats().stream()
                .filter(f -> f.getId().equals(number.getFormatId())).findFirst().get().getNumberOfDecimal());
        // The style is found the same way by style id, and its font must be bold, as set on the
        // source cell.
        assertTrue(model.getStyles().stream()
                .filter(s -> s.getId().equals(number.getStyleId())).findFirst().get().getFont().isBold());
        assertEquals("01/01/1970", cell(sheet, 2, CellValueType.DATE).getValue());
        // A boolean cell stores its value as the string "true", not as a Boolean.
        assertEquals("true", cell(sheet, 3, CellValueType.BOOLEAN).getValue());
        // A formula cell holds the formula text without a leading equals sign.
        assertEquals("B1*2", cell(sheet, 4, CellValueType.FORMULA).getValue());
    }

    /**
     * Finds the row 0 cell in the given column and asserts its type. If there is no such cell,
     * get() throws NoSuchElementException, which fails the test.
     */
    private static Cell cell(Worksheet sheet, int column, CellValueType type) {
        Cell cell = sheet.getCells().stream()
                .filter(c -> c.getCellReference().getRow() == 0 && c.getCellReference().getColumn() == column)
                .findFirst().get();
        assertEquals(type, cell.getType());
        return cell;
    }
}
