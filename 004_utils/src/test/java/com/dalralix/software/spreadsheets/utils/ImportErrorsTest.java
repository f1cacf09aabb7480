/*
 * Checks three ways ModelImportService.importModel refuses input, each through the ImportException
 * it throws and that exception's message. The three inputs are a file name whose extension is not
 * accepted, an .ssc document that parses as neither XML nor JSON, and a JSON document whose model
 * version has no importer. Every test feeds an in-memory stream, so no file is read.
 */
package com.dalralix.software.spreadsheets.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.dalralix.software.spreadsheets.utils.spreadsheet.SpreadsheetModelImporter;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Test;

public class ImportErrorsTest {

    private final ModelImportService importService = new ModelImportService();

    @Test
    public void unknownExtensionIsRefused() {
        ImportException e = assertThrows(ImportException.class, () -> importService.importModel(stream("x"), "notes.txt"));
        // Only the start of the message is fixed, so anything the service appends after the file
        // name may change without breaking the test.
        assertTrue(e.getMessage().startsWith("Unsupported file extension in notes.txt"));
    }

    @Test
    public void documentThatIsNeitherXmlNorJsonIsRefused() {
        ImportException e = assertThrows(ImportException.class, () -> importService.importModel(stream("plain text"), "a.ssc"));
        assertEquals(SpreadsheetModelImporter.BAD_SPREADSHEET_FORMAT, e.getMessage());
    }

    @Test
    public void unsupportedModelVersionIsRefused() {
        // Both version fields hold 9, so the expected message reports 9 together with the JSON
        // format, whichever field the importer reads.
        String document = "{\"data-version\":\"9\",\"data\":{\"workbook\":{\"modelVersion\":\"9\"}}}";
        ImportException e = assertThrows(ImportException.class, () -> importService.importModel(stream(document), "a.ssc"));
        assertEquals("Unsupported model version 9, format JSON: no associated importer", e.getMessage());
    }

    /**
     * Wraps the text's UTF-8 bytes in a stream that importModel reads the way it would read an
     * uploaded file.
     */
    private static ByteArrayInputStream stream(String text) {
        return new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8));
    }
}
