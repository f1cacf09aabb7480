/*
 * Reads a version-3 spreadsheet XML string and turns it into the common data model in three fixed
 * steps: parse into the v3 binding classes, upgrade that tree to the v4 binding classes, then
 * convert v4 into a SpreadsheetDataModel. Each step takes only the previous step's output, so the
 * v3 format is never mapped straight to the model.
 */
package com.dalralix.software.spreadsheets.utils.spreadsheet.xml.v3;

import com.dalralix.software.spreadsheets.model.common.SpreadsheetDataModel;
import com.dalralix.software.spreadsheets.utils.ContentFormatType;
import com.dalralix.software.spreadsheets.utils.ImportException;
import com.dalralix.software.spreadsheets.utils.ModelImportResult;
import com.dalralix.software.spreadsheets.utils.spreadsheet.SpreadsheetImporter;
import com.dalralix.software.spreadsheets.utils.spreadsheet.xml.XmlMapper;
import com.dalralix.software.spreadsheets.utils.spreadsheet.xml.converter.XmlV3ToV4Converter;
import com.dalralix.software.spreadsheets.utils.spreadsheet.xml.converter.XmlV4ToModelConverter;
import com.dalralix.software.spreadsheets.utils.spreadsheet.xml.v3.model.SpreadsheetDataXmlV3Model;
import com.dalralix.software.spreadsheets.utils.spreadsheet.xml.v4.model.SpreadsheetDataXmlV4Model;

import java.io.IOException;

public class SpreadsheetV3XmlImporter implements SpreadsheetImporter<String> {

    /**
     * One mapper and two converters are created per importer and reused on each call to
     * importModel.
     */
    private final XmlMapper reader = new XmlMapper();

    private final XmlV3ToV4Converter v3ToV4Converter = new XmlV3ToV4Converter();

    private final XmlV4ToModelConverter v4ToModelConverter = new XmlV4ToModelConverter();

    @Override
    public ModelImportResult importModel(String data) throws IOException, ImportException {
        // Parse errors from the mapper reach the caller as the declared IOException.
        SpreadsheetDataXmlV3Model v3Model = reader.readValue(data, SpreadsheetDataXmlV3Model.class);
        // The v3 tree is upgraded to v4 so that the single v4-to-model converter serves this
        // format too.
        SpreadsheetDataXmlV4Model v4Model = v3ToV4Converter.convert(v3Model);
        SpreadsheetDataModel model = v4ToModelConverter.convert(v4Model);
        return new ModelImportResult(model);
    }

    @Override
    public ContentFormatType getContentFormatTypes() {
        // Tells the caller that this importer handles the v3 XML content type.
        return ContentFormatType.SPREADSHEET_V3_XML;
    }
}
