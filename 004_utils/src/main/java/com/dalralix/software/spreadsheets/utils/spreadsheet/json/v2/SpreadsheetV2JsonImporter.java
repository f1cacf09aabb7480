/*
 * Turns a JSON object in the version 2 spreadsheet layout into the current SpreadsheetDataModel by
 * mapping it onto SpreadsheetDataJsonV2Model and then stepping it up one format version at a time.
 * Each converter consumes the previous step's output, so the chain must run v2 to v3, then v3 to
 * v4, then v4 to model; skipping or reordering a step would hand a converter the wrong type. The
 * mapper and the three converters are created once per importer and reused on every call.
 */
package com.dalralix.software.spreadsheets.utils.spreadsheet.json.v2;

import com.google.gson.JsonObject;
import com.dalralix.software.spreadsheets.model.common.SpreadsheetDataModel;
import com.dalralix.software.spreadsheets.utils.ContentFormatType;
import com.dalralix.software.spreadsheets.utils.ImportException;
import com.dalralix.software.spreadsheets.utils.ModelImportResult;
import com.dalralix.software.spreadsheets.utils.spreadsheet.SpreadsheetImporter;
import com.dalralix.software.spreadsheets.utils.spreadsheet.json.JsonMapper;
import com.dalralix.software.spreadsheets.utils.spreadsheet.json.converter.JsonV2ToV3Converter;
import com.dalralix.software.spreadsheets.utils.spreadsheet.json.converter.JsonV3ToV4Converter;
import com.dalralix.software.spreadsheets.utils.spreadsheet.json.converter.JsonV4ToModelConverter;
import com.dalralix.software.spreadsheets.utils.spreadsheet.json.v2.model.SpreadsheetDataJsonV2Model;
import com.dalralix.software.spreadsheets.utils.spreadsheet.json.v3.model.SpreadsheetDataJsonV3Model;
import com.dalralix.software.spreadsheets.utils.spreadsheet.json.v4.model.SpreadsheetDataJsonV4Model;

import java.io.IOException;

public class SpreadsheetV2JsonImporter implements SpreadsheetImporter<JsonObject> {

    private final JsonMapper reader = new JsonMapper();
    private final JsonV2ToV3Converter v2ToV3Converter = new JsonV2ToV3Converter();
    private final JsonV3ToV4Converter v3ToV4Converter = new JsonV3ToV4Converter();
    private final JsonV4ToModelConverter v4ToModelConverter = new JsonV4ToModelConverter();

    @Override
    public ModelImportResult importModel(final JsonObject data) throws IOException, ImportException {
        // Nothing here catches IOException or ImportException, so a failure at any stage reaches
        // the caller and no partially converted model is returned.
        SpreadsheetDataJsonV2Model v2Model = reader.readValue(data, SpreadsheetDataJsonV2Model.class);
        // convert into v3
        SpreadsheetDataJsonV3Model v3Model = v2ToV3Converter.convert(v2Model);
        // convert into v4
        SpreadsheetDataJsonV4Model v4Model = v3ToV4Converter.convert(v3Model);
        // convert into newer model
        SpreadsheetDataModel model = v4ToModelConverter.convert(v4Model);

        return new ModelImportResult(model);
    }

    @Override
    public ContentFormatType getContentFormatTypes() {
        return ContentFormatType.SPREADSHEET_V2_JSON;
    }
}
