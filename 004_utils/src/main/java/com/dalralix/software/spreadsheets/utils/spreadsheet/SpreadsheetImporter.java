/*
 * Contract for an importer of one content format: it reports the ContentFormatType it handles and
 * turns a payload of type T into a ModelImportResult.
 */
package com.dalralix.software.spreadsheets.utils.spreadsheet;

import com.dalralix.software.spreadsheets.utils.ContentFormatType;
import com.dalralix.software.spreadsheets.utils.ImportException;
import com.dalralix.software.spreadsheets.utils.ModelImportResult;

import java.io.IOException;

public interface SpreadsheetImporter<T> {

    ContentFormatType getContentFormatTypes();

    ModelImportResult importModel(T contentAndVersion) throws IOException, ImportException;
}
