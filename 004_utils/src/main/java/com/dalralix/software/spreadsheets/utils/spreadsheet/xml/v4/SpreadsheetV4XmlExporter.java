/*
 * Turns the common spreadsheet model into XML text in two steps: the converter builds the v4 XML
 * model from the data, then the XML mapper writes that object to a string. Both helpers are
 * created once per exporter and kept in final fields.
 */
package com.dalralix.software.spreadsheets.utils.spreadsheet.xml.v4;

import com.dalralix.software.spreadsheets.model.common.SpreadsheetDataModel;
import com.dalralix.software.spreadsheets.utils.ContentFormatType;
import com.dalralix.software.spreadsheets.utils.ImportException;
import com.dalralix.software.spreadsheets.utils.spreadsheet.SpreadsheetExporter;
import com.dalralix.software.spreadsheets.utils.spreadsheet.xml.XmlMapper;
import com.dalralix.software.spreadsheets.utils.spreadsheet.xml.converter.XmlModelToV4Converter;
import com.dalralix.software.spreadsheets.utils.spreadsheet.xml.v4.model.SpreadsheetDataXmlV4Model;

import java.io.IOException;

public class SpreadsheetV4XmlExporter implements SpreadsheetExporter<String> {
    private final XmlMapper writer = new XmlMapper();
    private final XmlModelToV4Converter xmlModelToV4Converter = new XmlModelToV4Converter();

    @Override
    public String exportModel(SpreadsheetDataModel data) throws IOException, ImportException {
        // Conversion runs before writing, and an exception from either step goes straight to the
        // caller with nothing returned.
        SpreadsheetDataXmlV4Model v4 = xmlModelToV4Converter.convert(data);
        return this.writer.writeValue(v4);
    }

    @Override
    public ContentFormatType getContentFormatTypes() {
        return ContentFormatType.SPREADSHEET_V3_XML;
    }
}
