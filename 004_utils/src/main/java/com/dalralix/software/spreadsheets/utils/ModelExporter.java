package com.dalralix.software.spreadsheets.utils;

import com.dalralix.software.spreadsheets.model.common.SpreadsheetDataModel;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Set;

/**
 * Interface for spreadsheet exporter classes
 */
public interface ModelExporter {
    /**
     * Export spreadsheet data model to an output stream
     * @param dataModel the data model
     * @param contentFormatType the supported content format
     * @param os the output stream (it will be the responsibility of the caller to close this stream)
     * @param mentionResolverService the user reference resolver service used to produce user names in export
     * @throws IOException if there is an issue with the output stream
     * @throws ExportException if there is any issue during the export process
     */
    void exportModel(SpreadsheetDataModel dataModel, ContentFormatType contentFormatType, OutputStream os, IMentionResolver mentionResolverService) throws IOException, ExportException;

    /**
     * Return the content format types that can be produced by the export done using this exporter
     * @return the output content format types
     */
    Set<ContentFormatType> getContentFormatTypes();

    /**
     * Return the file extensions that correspond to the output formats produced by this exporter
     * @return the file extensions
     */
    Set<FileExtensions> getAssociatedFileExtensions();
}
