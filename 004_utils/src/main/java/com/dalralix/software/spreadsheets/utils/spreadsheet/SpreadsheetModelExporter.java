/*
 * Writes a SpreadsheetDataModel to an OutputStream as a version-4 XML or JSON spreadsheet file.
 * For the chosen target, it first builds the payload with the matching V4 exporter. It then wraps
 * that payload in a serialization model tagged with the workbook's model version and hands it to
 * the XML or JSON mapper. The exporters, the mappers and the set of supported targets are created
 * once in the constructor and reused for every call.
 */
package com.dalralix.software.spreadsheets.utils.spreadsheet;

import com.google.gson.JsonObject;
import com.dalralix.software.spreadsheets.model.common.SpreadsheetDataModel;
import com.dalralix.software.spreadsheets.utils.ContentFormatType;
import com.dalralix.software.spreadsheets.utils.ExportException;
import com.dalralix.software.spreadsheets.utils.FileExtensions;
import com.dalralix.software.spreadsheets.utils.IMentionResolver;
import com.dalralix.software.spreadsheets.utils.ModelExporter;
import com.dalralix.software.spreadsheets.utils.spreadsheet.json.JsonMapper;
import com.dalralix.software.spreadsheets.utils.spreadsheet.json.v4.SpreadsheetV4JsonExporter;
import com.dalralix.software.spreadsheets.utils.spreadsheet.xml.XmlMapper;
import com.dalralix.software.spreadsheets.utils.spreadsheet.xml.v4.SpreadsheetV4XmlExporter;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class SpreadsheetModelExporter implements ModelExporter {

    private final SpreadsheetV4JsonExporter spreadsheetV4JsonExporter;
    private final SpreadsheetV4XmlExporter spreadsheetV4XmlExporter;

    /**
     * Holds exactly the two V4 targets handled in exportModel, and getContentFormatTypes returns
     * this same set instance.
     */
    private final Set<ContentFormatType> supportedFormats;

    private final JsonMapper jsonWriter;
    private final XmlMapper xmlWriter;

    public SpreadsheetModelExporter() {
        this.spreadsheetV4JsonExporter = new SpreadsheetV4JsonExporter();
        this.spreadsheetV4XmlExporter = new SpreadsheetV4XmlExporter();

        supportedFormats = new HashSet<>();
        supportedFormats.add(ContentFormatType.SPREADSHEET_V4_XML);
        supportedFormats.add(ContentFormatType.SPREADSHEET_V4_JSON);

        this.jsonWriter = new JsonMapper();
        this.xmlWriter = new XmlMapper();
    }

    @Override
    public void exportModel(final SpreadsheetDataModel model, final ContentFormatType target, final OutputStream os, final IMentionResolver mentionResolver) throws IOException, ExportException {
        // Checked before the switch because switching on a null enum throws NullPointerException;
        // this way callers get an ExportException instead.
        if (target == null) {
            throw new ExportException("Export target is null");
        }

        switch (target) {
            case SPREADSHEET_V4_JSON:
                // The payload is built before anything is written, so a failure in the exporter
                // leaves the stream untouched.
                final JsonObject json = spreadsheetV4JsonExporter.exportModel(model);
                final JsonSerializationModel jsonSerializationModel = new JsonSerializationModel();
                jsonSerializationModel.setData(json);
                // The version is read from the workbook, so the model must have a workbook set.
                jsonSerializationModel.setDataVersion(model.getWorkbook().getModelVersion());
                jsonWriter.writeValue(jsonSerializationModel, os);
                break;
            case SPREADSHEET_V4_XML:
                String xmlPayload = spreadsheetV4XmlExporter.exportModel(model);
                final XmlSerializationModel xmlSerializationModel = new XmlSerializationModel();
                xmlSerializationModel.setData(xmlPayload);
                xmlSerializationModel.setDataVersion(model.getWorkbook().getModelVersion());
                xmlWriter.writeValue(xmlSerializationModel, os);
                break;
            // Reached for any other ContentFormatType value.
            default:
                throw new ExportException("Unsupported export target " + target);
        }
    }

    @Override
    public Set<ContentFormatType> getContentFormatTypes() {
        return supportedFormats;
    }

    @Override
    public Set<FileExtensions> getAssociatedFileExtensions() {
        return Collections.singleton(FileExtensions.SPREADSHEETS);
    }
}
