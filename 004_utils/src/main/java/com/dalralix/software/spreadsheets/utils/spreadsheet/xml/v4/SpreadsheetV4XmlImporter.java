/*
 * Reads XML text back into the common spreadsheet model, reversing the exporter. The XML mapper
 * parses the string into the v4 XML model, the converter maps that onto the common model, and the
 * result is wrapped in a ModelImportResult. The parser and converter are created once per importer
 * and kept in final fields.
 */
package com.dalralix.software.spreadsheets.utils.spreadsheet.xml.v4;

import com.dalralix.software.spreadsheets.model.common.SpreadsheetDataModel;
import com.dalralix.software.spreadsheets.utils.ContentFormatType;
import com.dalralix.software.spreadsheets.utils.ImportException;
import com.dalralix.software.spreadsheets.utils.ModelImportResult;
import com.dalralix.software.spreadsheets.utils.spreadsheet.SpreadsheetImporter;
import com.dalralix.software.spreadsheets.utils.spreadsheet.xml.XmlMapper;
import com.dalralix.software.spreadsheets.utils.spreadsheet.xml.converter.XmlV4ToModelConverter;
import com.dalralix.software.spreadsheets.utils.spreadsheet.xml.v4.model.SpreadsheetDataXmlV4Model;

import java.io.IOException;

public class SpreadsheetV4XmlImporter implements SpreadsheetImporter<String> {
    private final XmlMapper reader = new XmlMapper();
    private final XmlV4ToModelConverter v4ToModelConverter = new XmlV4ToModelConverter();

    @Override
    public ModelImportResult importModel(String data) throws IOException, ImportException {
        // The lazy getters of the parsed v4 model supply empty values for most elements the XML
        // left out, but customColors can still be null.
        SpreadsheetDataXmlV4Model v4Model = this.reader.readValue(data, SpreadsheetDataXmlV4Model.class);
        SpreadsheetDataModel model = v4ToModelConverter.convert(v4Model);

        // Only the converted model goes into the result.
        return new ModelImportResult(model);
    }

    @Override
    public ContentFormatType getContentFormatTypes() {
        return ContentFormatType.SPREADSHEET_V3_XML;
    }
}
