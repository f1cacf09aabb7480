package com.dalralix.software.spreadsheets.utils;

import java.io.IOException;
import java.io.InputStream;
import java.util.Set;

/**
 * Interface for import handler classes
 */
public interface ModelImporter {
    /**
     * Import the data contained in the spreadsheet contained in the input stream and return the model and additional information (number of cells imported without throwing an exception)
     * @param is the input stream used to load the spreadsheet contents (it will be the responsibility of the caller to close this input stream)
     * @return the imported model and additional information
     * @throws IOException if the input stream could not be read
     * @throws ImportException if the data is not properly formated
     */
    ModelImportResult importFile(InputStream is, String fileName) throws IOException, ImportException;

    /**
     * Return the content format types handled by this importer
     * @return the content format types that can be imported by this importer
     */
    Set<ContentFormatType> getContentFormatTypes();

    /**
     * Return the file extensions that correspond to the input formats supported by this importer
     * @return the file extensions for supported formats
     */
    Set<FileExtensions> getAssociatedFileExtensions();
}
