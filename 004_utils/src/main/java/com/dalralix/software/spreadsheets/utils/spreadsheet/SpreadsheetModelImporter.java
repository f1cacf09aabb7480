/*
 * Reads a spreadsheet document from a byte stream and hands it to the importer that matches both
 * its syntax (XML or JSON) and its model version. The content analyser is used in a fixed order on
 * one shared reader: detectFormat first, then the XML or JSON content extractor. Each extractor
 * returns the parsed data together with a SpreadsheetVersion. That version is looked up in one of
 * two importer maps filled once in the constructor. Lookup relies on SpreadsheetVersion comparing
 * by format and model version, so a version built by the analyser finds the constant used as the
 * key.
 */
package com.dalralix.software.spreadsheets.utils.spreadsheet;

import com.google.gson.JsonObject;
import com.dalralix.software.spreadsheets.utils.ContentFormatType;
import com.dalralix.software.spreadsheets.utils.FileExtensions;
import com.dalralix.software.spreadsheets.utils.ImportException;
import com.dalralix.software.spreadsheets.utils.ModelImportResult;
import com.dalralix.software.spreadsheets.utils.ModelImporter;
import com.dalralix.software.spreadsheets.utils.spreadsheet.json.v2.SpreadsheetV2JsonImporter;
import com.dalralix.software.spreadsheets.utils.spreadsheet.json.v3.SpreadsheetV3JsonImporter;
import com.dalralix.software.spreadsheets.utils.spreadsheet.json.v4.SpreadsheetV4JsonImporter;
import com.dalralix.software.spreadsheets.utils.spreadsheet.xml.v2.SpreadsheetV2XmlImporter;
import com.dalralix.software.spreadsheets.utils.spreadsheet.xml.v3.SpreadsheetV3XmlImporter;
import com.dalralix.software.spreadsheets.utils.spreadsheet.xml.v4.SpreadsheetV4XmlImporter;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PushbackReader;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Import spreadsheet model in every version (v2, v3 and v4)
 */
public class SpreadsheetModelImporter implements ModelImporter {

    private static final Logger logger = LoggerFactory.getLogger(SpreadsheetModelImporter.class);
    /**
     * Public so callers can recognise this failure; it is used both as the log text and as the
     * ImportException message when the analyser cannot extract content.
     */
    public static final String BAD_SPREADSHEET_FORMAT = "Unable to detect format for spreadsheet document: The document is not in XML or JSON";

    private final SpreadsheetModelContentAnalyser analyser;

    /**
     * Keyed by SpreadsheetVersion value, so only the three XML versions registered below resolve
     * here; any other version makes getXmlImporter throw.
     */
    private final Map<SpreadsheetVersion, SpreadsheetImporter<String>> xmlImporters;
    private final Map<SpreadsheetVersion, SpreadsheetImporter<JsonObject>> jsonImporters;

    /**
     * Union of the content format types reported by all six importers, built once in the
     * constructor; types shared by several importers appear only once.
     */
    private final Set<ContentFormatType> supportedFormats;

    public SpreadsheetModelImporter() {
        this.analyser = new SpreadsheetModelContentAnalyser();

        jsonImporters = new HashMap<>();
        jsonImporters.put(SpreadsheetVersion.V2_JSON, new SpreadsheetV2JsonImporter());
        jsonImporters.put(SpreadsheetVersion.V3_JSON, new SpreadsheetV3JsonImporter());
        jsonImporters.put(SpreadsheetVersion.V4_JSON, new SpreadsheetV4JsonImporter());

        xmlImporters = new HashMap<>();
        xmlImporters.put(SpreadsheetVersion.V2_XML, new SpreadsheetV2XmlImporter());
        xmlImporters.put(SpreadsheetVersion.V3_XML, new SpreadsheetV3XmlImporter());
        xmlImporters.put(SpreadsheetVersion.V4_XML, new SpreadsheetV4XmlImporter());

        this.supportedFormats = xmlImporters.values()
                .stream()
                .map(SpreadsheetImporter::getContentFormatTypes)
                .collect(Collectors.toSet());

        // JSON importers are merged into the same set, so a type already contributed by an XML
        // importer is not duplicated.
        this.supportedFormats.addAll(
                jsonImporters.values()
                        .stream()
                        .map(SpreadsheetImporter::getContentFormatTypes)
                        .collect(Collectors.toSet())
        );
    }

    @Override
    public ModelImportResult importFile(InputStream is, String fileName) throws IOException, ImportException {
        // Bytes are always decoded as UTF-8, whatever encoding the document declares; the
        // PushbackReader lets the analyser push read characters back, with Java's default buffer
        // of one character.
        final PushbackReader reader = new PushbackReader(new InputStreamReader(is, "UTF-8"));

        // Detection must run on the same reader before extraction, since both consume the one
        // stream.
        SpreadsheetVersion.Format format = this.analyser.detectFormat(reader);

        // Any result other than XML, including a null from detectFormat, takes the JSON branch.
        if (format == SpreadsheetVersion.Format.XML) {
            SpreadsheetContentAndVersion<String> contentAndVersion = this.analyser.getXmlContentAndVersion(reader);
            // A null result means the analyser could not extract content and a version, so the
            // import stops with an ImportException.
            if (contentAndVersion == null) {
                logger.error(BAD_SPREADSHEET_FORMAT);
                throw new ImportException(BAD_SPREADSHEET_FORMAT);
            }
            final SpreadsheetImporter<String> importer = getXmlImporter(contentAndVersion);
            return importer.importModel(contentAndVersion.getData());
        } else {
            SpreadsheetContentAndVersion<JsonObject> contentAndVersion = this.analyser.getJsonContentAndVersion(reader);
            if (contentAndVersion == null) {
                logger.error(BAD_SPREADSHEET_FORMAT);
                throw new ImportException(BAD_SPREADSHEET_FORMAT);
            }
            final SpreadsheetImporter<JsonObject> importer = getJsonImporter(contentAndVersion);
            return importer.importModel(contentAndVersion.getData());
        }
    }

    /**
     * Finds the XML importer for the detected version; for example, an XML document reported as
     * model "5" has no entry, so the error is logged and an ImportException names version 5 and
     * format XML.
     */
    private SpreadsheetImporter<String> getXmlImporter(SpreadsheetContentAndVersion<String> contentAndVersion)
            throws ImportException {
        final SpreadsheetImporter<String> importer = this.xmlImporters.get(contentAndVersion.getVersion());
        if (importer == null) {
            logger.error("Unsupported model version {}, format {}: no associated importer",
                         contentAndVersion.getVersion().getModelVersion(),
                         contentAndVersion.getVersion().getFormat());
            throw new ImportException("Unsupported model version " + contentAndVersion.getVersion().getModelVersion()
                                                                                      + ", format " + contentAndVersion.getVersion().getFormat()
                                                                                      + ": no associated importer");
        }

        return importer;
    }

    /**
     * Same lookup for JSON; because keys include the format, a JSON document is never routed to an
     * XML importer even for the same model number.
     */
    private SpreadsheetImporter<JsonObject> getJsonImporter(SpreadsheetContentAndVersion<JsonObject> contentAndVersion)
            throws ImportException {
        final SpreadsheetImporter<JsonObject> importer = this.jsonImporters.get(contentAndVersion.getVersion());
        if (importer == null) {
            logger.error("Unsupported model version {}, format {}: no associated importer",
                         contentAndVersion.getVersion().getModelVersion(),
                         contentAndVersion.getVersion().getFormat());
            throw new ImportException("Unsupported model version " + contentAndVersion.getVersion().getModelVersion()
                                                                                      + ", format " + contentAndVersion.getVersion().getFormat()
                                                                                      + ": no associated importer");
        }

        return importer;
    }

    @Override
    public Set<ContentFormatType> getContentFormatTypes() {
        // Returns the set built in the constructor itself, not a copy.
        return this.supportedFormats;
    }

    @Override
    public Set<FileExtensions> getAssociatedFileExtensions() {
        // The set always holds the single SPREADSHEETS extension.
        return Collections.singleton(FileExtensions.SPREADSHEETS);
    }
}
