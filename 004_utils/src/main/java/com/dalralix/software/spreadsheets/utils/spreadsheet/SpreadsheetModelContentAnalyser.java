/*
 * Reads a stored spreadsheet file only far enough to learn its format and model version. Callers
 * first pass a PushbackReader to detectFormat, which peeks at the first character and pushes it
 * back. They then call the XML or JSON method with that same reader, so the stream still starts at
 * its first character. Each method deserialises the wrapper model, pulls the model version out of
 * the payload, and falls back to MODEL_V2 when none is found. It returns both together in a
 * SpreadsheetContentAndVersion.
 */
package com.dalralix.software.spreadsheets.utils.spreadsheet;

import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonObject;
import com.dalralix.software.spreadsheets.utils.spreadsheet.json.JsonMapper;
import com.dalralix.software.spreadsheets.utils.spreadsheet.xml.XmlMapper;

import java.io.IOException;
import java.io.PushbackReader;
import java.io.Reader;

/**
 * A class to help read spreadsheet data while partially evaluating it.
 */
public class SpreadsheetModelContentAnalyser {

    /**
     * Both tags are searched as plain text in the XML payload string, not parsed.
     */
    private static final String MODEL_VERSION_XML_START_TAG = "<modelVersion>";
    private static final String MODEL_VERSION_XML_END_TAG = "</modelVersion>";

    private static final String WORKBOOK_JSON_ATTRIBUTE = "workbook";
    private static final String MODEL_VERSION_JSON_ATTRIBUTE = "modelVersion";


    private static final char XML_START = '<';
    private static final char JSON_START = '{';

    public final XmlMapper xmlReader = new XmlMapper();

    private final JsonMapper jsonReader = new JsonMapper();

    public SpreadsheetModelContentAnalyser() { }

    public SpreadsheetContentAndVersion<String> getXmlContentAndVersion(final Reader reader) throws IOException {
        XmlSerializationModel model = xmlReader.readValue(reader, XmlSerializationModel.class);
        return buildXMLContentAndVersion(model);
    }

    public SpreadsheetContentAndVersion<JsonObject> getJsonContentAndVersion(final Reader reader) throws IOException {
        final JsonSerializationModel model;
        try {
            model = jsonReader.readValue(reader, JsonSerializationModel.class);
        } catch (JsonParseException e) {
            // Not JSON either: null tells the importer that the format could not be detected
            return null;
        }
        // A null model also yields null rather than an exception.
        return model == null ? null : buildJsonContentAndVersion(model);
    }

    public SpreadsheetVersion.Format detectFormat(final PushbackReader reader) throws IOException {
        // A one-character pushback buffer, the PushbackReader default, is enough for this single
        // read and unread.
        int charValue = reader.read();
        if (charValue == -1) {
            // Edge case for content file being empty
            return null;
        }
        reader.unread(charValue);

        // Only the very first character decides, so leading whitespace or a byte-order mark leaves
        // the format undetected.
        if (charValue == XML_START) {
            return SpreadsheetVersion.Format.XML;
        } else if (charValue == JSON_START) {
            return SpreadsheetVersion.Format.JSON;
        } else {
            // Unknown case, let the upper layer handle errors
            return null;
        }
    }

    private SpreadsheetContentAndVersion<String> buildXMLContentAndVersion(final XmlSerializationModel model){
        final String data = model.getData();
        final String modelVersion = getXmlModelVersion(data);
        return new SpreadsheetContentAndVersion<>(data,
                SpreadsheetVersion.valueOf(SpreadsheetVersion.Format.XML, modelVersion));
    }

    private SpreadsheetContentAndVersion<JsonObject> buildJsonContentAndVersion(final JsonSerializationModel model){
        final JsonObject data = model.getData();
        final String modelVersion = getJsonModelVersion(data);
        return new SpreadsheetContentAndVersion<>(data,
                SpreadsheetVersion.valueOf(SpreadsheetVersion.Format.JSON, modelVersion));
    }

    private String getXmlModelVersion(final String modelData) {
        int modelVersionStartIndex = modelData.indexOf(MODEL_VERSION_XML_START_TAG);
        int modelVersionEndIndex = modelData.indexOf(MODEL_VERSION_XML_END_TAG);

        if (modelVersionStartIndex < 0 || modelVersionEndIndex < 0 || modelVersionStartIndex >= modelVersionEndIndex) {
            // No tag or wrong tag: fall back to the default model version
            return SpreadsheetVersion.MODEL_V2;
        }

        // Returns the raw text between the first start tag and the first end tag:
        // "<modelVersion>4</modelVersion>" gives "4", and any surrounding whitespace is kept.
        return modelData.substring(modelVersionStartIndex + MODEL_VERSION_XML_START_TAG.length(), modelVersionEndIndex);
    }

    /**
     * Reads workbook.modelVersion. getAsString turns a JSON number 4 into "4", and a missing or
     * non-primitive node gives MODEL_V2.
     */
    private String getJsonModelVersion(final JsonObject modelData) {
        JsonElement dataNode = modelData.get(WORKBOOK_JSON_ATTRIBUTE);
        if (dataNode == null || !dataNode.isJsonObject()) {
            return SpreadsheetVersion.MODEL_V2;
        }

        JsonElement modelVersionNode = dataNode.getAsJsonObject().get(MODEL_VERSION_JSON_ATTRIBUTE);

        if (modelVersionNode == null || !modelVersionNode.isJsonPrimitive()) {
            return SpreadsheetVersion.MODEL_V2;
        }

        return modelVersionNode.getAsString();
    }

}
