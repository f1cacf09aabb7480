/*
 * Imports a v4 spreadsheet JSON object into the common data model. It reads the object into the v4
 * model classes and converts them directly, with no version upgrade step.
 */
package com.dalralix.software.spreadsheets.utils.spreadsheet.json.v4;

import com.google.gson.JsonObject;
import com.dalralix.software.spreadsheets.utils.ContentFormatType;
import com.dalralix.software.spreadsheets.utils.ImportException;
import com.dalralix.software.spreadsheets.utils.ModelImportResult;
import com.dalralix.software.spreadsheets.utils.spreadsheet.SpreadsheetImporter;
import com.dalralix.software.spreadsheets.utils.spreadsheet.json.JsonMapper;
import com.dalralix.software.spreadsheets.utils.spreadsheet.json.converter.JsonV4ToModelConverter;
import com.dalralix.software.spreadsheets.utils.spreadsheet.json.v4.model.SpreadsheetDataJsonV4Model;

import java.io.IOException;

public class SpreadsheetV4JsonImporter implements SpreadsheetImporter<JsonObject> {

    private final JsonMapper reader = new JsonMapper();
    private final JsonV4ToModelConverter v4ToModelConverter = new JsonV4ToModelConverter();

    @Override
    public ModelImportResult importModel(final JsonObject data) throws IOException, ImportException {

        // Reads straight into the v4 model, skipping the v3-to-v4 conversion that the v3 importer
        // performs before this same converter step.
        final SpreadsheetDataJsonV4Model v4Model = reader.readValue(data, SpreadsheetDataJsonV4Model.class);

        // Wraps the converted model in a ModelImportResult, the same result type the v3 importer
        // returns.
        return new ModelImportResult(v4ToModelConverter.convert(v4Model));
    }

    @Override
    public ContentFormatType getContentFormatTypes() {
        return ContentFormatType.SPREADSHEET_V4_JSON;
    }
}
