/*
 * Imports a v3 spreadsheet JSON object into the common spreadsheet data model in three steps. It
 * reads the object into the v3 model classes, upgrades that tree to the v4 model, then converts
 * the v4 model to the common model. The mapper and both converters are created once per importer
 * instance and reused on every call.
 */
package com.dalralix.software.spreadsheets.utils.spreadsheet.json.v3;

import com.google.gson.JsonObject;
import com.dalralix.software.spreadsheets.model.common.SpreadsheetDataModel;
import com.dalralix.software.spreadsheets.utils.ContentFormatType;
import com.dalralix.software.spreadsheets.utils.ImportException;
import com.dalralix.software.spreadsheets.utils.ModelImportResult;
import com.dalralix.software.spreadsheets.utils.spreadsheet.SpreadsheetImporter;
import com.dalralix.software.spreadsheets.utils.spreadsheet.json.JsonMapper;
import com.dalralix.software.spreadsheets.utils.spreadsheet.json.converter.JsonV3ToV4Converter;
import com.dalralix.software.spreadsheets.utils.spreadsheet.json.converter.JsonV4ToModelConverter;
import com.dalralix.software.spreadsheets.utils.spreadsheet.json.v3.model.SpreadsheetDataJsonV3Model;
import com.dalralix.software.spreadsheets.utils.spreadsheet.json.v4.model.SpreadsheetDataJsonV4Model;

import java.io.IOException;

public class SpreadsheetV3JsonImporter implements SpreadsheetImporter<JsonObject> {

    private final JsonMapper reader = new JsonMapper();
    private final JsonV3ToV4Converter v3ToV4Converter = new JsonV3ToV4Converter();
    private final JsonV4ToModelConverter v4ToModelConverter = new JsonV4ToModelConverter();

    @Override
    public ModelImportResult importModel(final JsonObject data) throws IOException, ImportException {
        final SpreadsheetDataJsonV3Model v3Model = reader.readValue(data, SpreadsheetDataJsonV3Model.class);
        // Upgrading to v4 first lets v3 input go through the same v4-to-model converter that the
        // v4 importer uses, so v3 needs no converter to the common model of its own.
        final SpreadsheetDataJsonV4Model v4Model = v3ToV4Converter.convert(v3Model);

        final SpreadsheetDataModel model = v4ToModelConverter.convert(v4Model);
        return new ModelImportResult(model);
    }

    @Override
    public ContentFormatType getContentFormatTypes() {
        // Declares the v3 JSON content format as the one this importer handles.
        return ContentFormatType.SPREADSHEET_V3_JSON;
    }
}
