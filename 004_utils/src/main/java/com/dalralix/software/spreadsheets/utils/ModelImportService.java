/*
 * Chooses an importer from a file-type value and runs it on an input stream. The constructor
 * registers the importers and caches the union of their content formats and file types. The
 * file-name overload derives the type from the text after the last dot and delegates to the type
 * overload. That overload takes the first importer, in registration order, whose associated types
 * contain the type. The stream-only overload passes a null file name straight through to the
 * importer.
 */
package com.dalralix.software.spreadsheets.utils;

import com.dalralix.software.spreadsheets.utils.excelimport.ExcelModelImporter;
import com.dalralix.software.spreadsheets.utils.spreadsheet.SpreadsheetModelImporter;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Start a file import based on its file extension
 */
public class ModelImportService {

    private static final Logger logger = LoggerFactory.getLogger(ModelImportService.class);
    private static final char EXTENSION_SEPARATOR = '.';

    private final List<ModelImporter> importers = new ArrayList<>();
    private final Set<ContentFormatType> allowedImportTypes;
    private final Set<FileExtensions> allowedFileExtensions;

    public ModelImportService() {
        importers.add(new ExcelModelImporter());
        importers.add(new SpreadsheetModelImporter());

        allowedImportTypes = importers.stream()
                .map(ModelImporter::getContentFormatTypes)
                .flatMap(Collection::stream)
                .collect(Collectors.toSet());
        allowedFileExtensions = importers.stream()
                .map(ModelImporter::getAssociatedFileExtensions)
                .flatMap(Collection::stream)
                .collect(Collectors.toSet());
    }

    public ModelImportResult importModel(InputStream is, String fileName, FileExtensions limitToThisFileExtensions) throws IOException {
        final Optional<ModelImporter> importerCandidate = importers.stream()
                .filter(m -> m.getAssociatedFileExtensions().contains(limitToThisFileExtensions))
                .findFirst();

        if (importerCandidate.isPresent()) {
            return importerCandidate.get().importFile(is, fileName);
        }

        // No importer claims this file type, so the failure is logged and raised as
        // ImportException.
        final String name = limitToThisFileExtensions.name();
        logger.error("ModelImportService : Unsupported file extension : {}", name);
        throw new ImportException("ModelImportService : Unsupported file extension : " + name);
    }

    public ModelImportResult importModel(InputStream is, String fileName) throws IOException {
        Optional<FileExtensions> fileExtensionOption = getFileExtension(fileName);
        // Null names, names without a dot and unknown extensions all end here, and the message
        // lists every known extension.
        if (!fileExtensionOption.isPresent()) {
            logger.error("Unsupported file extension in {}: supported extensions are {}", fileName, FileExtensions.getAllExtensions());
            throw new ImportException("Unsupported file extension in " + fileName + ": supported extensions are " + FileExtensions.getAllExtensions());
        }

        final FileExtensions extension = fileExtensionOption.get();

        return importModel(is, fileName, extension);
    }

    public ModelImportResult importModel(InputStream is, FileExtensions extensions) throws IOException {
        return importModel(is, null, extensions);
    }

    private Optional<FileExtensions> getFileExtension(final String fileName) {
        if (fileName == null) {
            return Optional.empty();
        }

        // lastIndexOf means only the final segment counts: "report.final.XLSX" yields "XLSX",
        // which findFileType matches to EXCEL because matching lower-cases it.
        final int separatorIndex = fileName.lastIndexOf(EXTENSION_SEPARATOR);
        if (separatorIndex == -1) {
            return Optional.empty();
        }

        // A trailing dot gives an empty extension that matches no type, so "data." is rejected; a
        // name with only a leading dot, such as ".ssc", still resolves to SPREADSHEETS.
        return FileExtensions.findFileType(fileName.substring(separatorIndex + 1));
    }

    public Set<ContentFormatType> getAllowedImportTypes() {
        return allowedImportTypes;
    }

    public Set<FileExtensions> getAllowedFileExtensions() {
        return allowedFileExtensions;
    }
}
