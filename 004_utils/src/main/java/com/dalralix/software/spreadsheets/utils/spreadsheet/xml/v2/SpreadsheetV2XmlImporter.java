/*
 * Imports a spreadsheet stored as version-2 XML text by reading it into the V2 XML model and
 * upgrading it one version at a time. The chain runs V2 to V3, V3 to V4, then V4 to the
 * application model, which is wrapped in a ModelImportResult. The steps must run in this order
 * because each converter accepts only the previous step's output type.
 */
package com.dalralix.software.spreadsheets.utils.spreadsheet.xml.v2;

import com.dalralix.software.spreadsheets.model.common.SpreadsheetDataModel;
import com.dalralix.software.spreadsheets.utils.ContentFormatType;
import com.dalralix.software.spreadsheets.utils.ImportException;
import com.dalralix.software.spreadsheets.utils.ModelImportResult;
import com.dalralix.software.spreadsheets.utils.spreadsheet.SpreadsheetImporter;
import com.dalralix.software.spreadsheets.utils.spreadsheet.xml.XmlMapper;
import com.dalralix.software.spreadsheets.utils.spreadsheet.xml.converter.XmlV2ToV3Converter;
import com.dalralix.software.spreadsheets.utils.spreadsheet.xml.converter.XmlV3ToV4Converter;
import com.dalralix.software.spreadsheets.utils.spreadsheet.xml.converter.XmlV4ToModelConverter;
import com.dalralix.software.spreadsheets.utils.spreadsheet.xml.v2.model.SpreadsheetDataModelXmlV2;
import com.dalralix.software.spreadsheets.utils.spreadsheet.xml.v3.model.SpreadsheetDataXmlV3Model;
import com.dalralix.software.spreadsheets.utils.spreadsheet.xml.v4.model.SpreadsheetDataXmlV4Model;

import java.io.IOException;

public class SpreadsheetV2XmlImporter implements SpreadsheetImporter<String> {

    /**
     * The mapper and the three converters are created once per importer and reused by every
     * importModel call.
     */
    private final XmlMapper reader = new XmlMapper();

    private final XmlV2ToV3Converter v2ToV3Converter = new XmlV2ToV3Converter();

    private final XmlV3ToV4Converter v3ToV4Converter = new XmlV3ToV4Converter();

    private final XmlV4ToModelConverter v4ToModelConverter = new XmlV4ToModelConverter();

    @Override
    public ModelImportResult importModel(String data) throws IOException, ImportException {
        SpreadsheetDataModelXmlV2 v2Model = reader.readValue(data, SpreadsheetDataModelXmlV2.class);
        SpreadsheetDataXmlV3Model v3Model = v2ToV3Converter.convert(v2Model);
        SpreadsheetDataXmlV4Model v4Model = v3ToV4Converter.convert(v3Model);
        SpreadsheetDataModel model = v4ToModelConverter.convert(v4Model);

        return new ModelImportResult(model);
    }

    @Override
    public ContentFormatType getContentFormatTypes() {
        return ContentFormatType.SPREADSHEET_V2_XML;
    }
}
