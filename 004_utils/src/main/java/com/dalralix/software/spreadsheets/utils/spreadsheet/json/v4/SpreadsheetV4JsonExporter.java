/*
 * Exports the common spreadsheet data model as a v4 JSON object. It converts the model to the v4
 * model classes, then serializes that tree with the mapper. A result that is not a JSON object is
 * rejected with an ExportException.
 */
package com.dalralix.software.spreadsheets.utils.spreadsheet.json.v4;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.dalralix.software.spreadsheets.model.common.SpreadsheetDataModel;
import com.dalralix.software.spreadsheets.utils.ContentFormatType;
import com.dalralix.software.spreadsheets.utils.ExportException;
import com.dalralix.software.spreadsheets.utils.spreadsheet.SpreadsheetExporter;
import com.dalralix.software.spreadsheets.utils.spreadsheet.json.JsonMapper;
import com.dalralix.software.spreadsheets.utils.spreadsheet.json.converter.JsonModelToV4Converter;
import com.dalralix.software.spreadsheets.utils.spreadsheet.json.v4.model.SpreadsheetDataJsonV4Model;

import java.io.IOException;

public class SpreadsheetV4JsonExporter implements SpreadsheetExporter<JsonObject> {

    private final JsonMapper writer = new JsonMapper();
    private final JsonModelToV4Converter converter = new JsonModelToV4Converter();

    @Override
    public JsonObject exportModel(final SpreadsheetDataModel model) throws IOException {

        final SpreadsheetDataJsonV4Model v4 = converter.convert(model);
        // The mapper returns a general JsonElement, which could be an array, a primitive or
        // JsonNull, but this method must return a JsonObject.
        final JsonElement jsonElement = writer.writeValueToJson(v4);

        if (jsonElement.isJsonObject()) {
            return jsonElement.getAsJsonObject();
        }

        // The offending element is appended to the message to help diagnose the failure. Because
        // the method declares only IOException, ExportException must be either an IOException or
        // unchecked.
        throw new ExportException("Unable to export model : JSON structure obtained is not an object (" + jsonElement + ")");
    }

    @Override
    public ContentFormatType getContentFormatTypes() {
        return ContentFormatType.SPREADSHEET_V4_JSON;
    }
}
