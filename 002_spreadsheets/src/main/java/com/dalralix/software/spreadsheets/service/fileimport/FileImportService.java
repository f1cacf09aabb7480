package com.dalralix.software.spreadsheets.service.fileimport;

import com.dalralix.software.spreadsheets.service.ImportResult;
import com.dalralix.software.spreadsheets.utils.FileExtensions;

import java.io.InputStream;
import java.util.Set;

/**
 * Spreadsheet file import consume streams and delegate to third party service
 * to produce a {@link com.dalralix.software.spreadsheets.model.common.SpreadsheetDataModel}
 */
public interface FileImportService {

    /**
     * Returns the set of file types allowed by the implementer
     */
    Set<FileExtensions> getSupportedFileTypes();

    /**
     * Returns the list of file extensions allowed by the implementer
     */
    Set<String> getSupportedFileExtensions();

    /**
     * Import data from an input stream
     *
     * @param is       stream of data to parse
     * @param fileName name of file of that of file content
     * @return result of import operation
     */
    ImportResult importFile(InputStream is, String fileName);
}
