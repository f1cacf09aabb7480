/*
 * Imports uploaded Excel or spreadsheet files into a spreadsheet model through ModelImportService.
 * It reports the outcome as an ImportResult instead of throwing. The supported extension set is
 * derived from the supported file types, so adding a type there widens both lists. The caller owns
 * the input stream, and it is not closed here.
 */
package com.dalralix.software.spreadsheets.service.fileimport;

import com.dalralix.software.spreadsheets.service.ImportResult;
import com.dalralix.software.spreadsheets.service.error.ErrorType;
import com.dalralix.software.spreadsheets.service.error.SpreadsheetError;
import com.dalralix.software.spreadsheets.utils.FileExtensions;
import com.dalralix.software.spreadsheets.utils.ImportException;
import com.dalralix.software.spreadsheets.utils.ModelImportResult;
import com.dalralix.software.spreadsheets.utils.ModelImportService;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collection;
import java.util.EnumSet;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.log4j.Logger;

/**
 * Generic file import
 *
 */

public class FileImportServiceImpl implements FileImportService {
    private final static Logger LOGGER = Logger.getLogger(FileImportServiceImpl.class);
    private final ModelImportService modelImportService;

    public FileImportServiceImpl() {
        this.modelImportService = new ModelImportService();
    }

    @Override
    public Set<FileExtensions> getSupportedFileTypes() {
        // Only EXCEL and SPREADSHEETS are accepted. A new EnumSet is built on every call.
        return EnumSet.of(FileExtensions.EXCEL, FileExtensions.SPREADSHEETS);
    }

    @Override
    public Set<String> getSupportedFileExtensions() {
        // Flattens the extension lists of each supported type into one set, so an extension listed
        // by both types appears once.
        return getSupportedFileTypes().stream().map(FileExtensions::getExtensions).flatMap(Collection::stream)
                .collect(Collectors.toSet());
    }

    /**
     * Import data from an input stream
     *
     * @param is       stream of data to parse
     * @param fileName name of file of that of file content
     * @return result of import operation
     */
    @Override
    public ImportResult importFile(InputStream is, String fileName) {
        try {
            // Uses the two-argument importModel, which passes no file-type restriction, unlike the
            // SPREADSHEETS-only load of stored workbooks.
            ModelImportResult modelImportResult = modelImportService.importModel(is, fileName);
            return new ImportResult(modelImportResult.getModel(), modelImportResult.getMessages());
        } catch (ImportException e) {
            // Conversion problems are expected with bad uploads. They become DATA_CONVERSION_ERROR
            // without logging.
            return new ImportResult(SpreadsheetError.build(ErrorType.DATA_CONVERSION_ERROR, e.getMessage()));
        } catch (IOException e) {
            // Read failures are logged with the file name and the stack trace, then reported as
            // INTERNAL_ERROR.
            LOGGER.error("Exception while importing " + fileName+": " + e.getMessage(), e);
            return new ImportResult(SpreadsheetError.build(ErrorType.INTERNAL_ERROR, e.getMessage()));
        }
    }
}
