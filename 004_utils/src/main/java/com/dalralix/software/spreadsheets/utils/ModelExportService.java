/*
 * Picks an exporter for a requested content format and runs it on a model, writing to a stream the
 * caller supplies. Exporters are registered in the constructor, which also computes the union of
 * their formats once for getAllowedExportTypes. exportModel scans the list in registration order
 * and uses the first exporter that declares the target format, so the Excel exporter wins if both
 * ever declare the same one.
 */
package com.dalralix.software.spreadsheets.utils;

import com.dalralix.software.spreadsheets.model.common.SpreadsheetDataModel;
import com.dalralix.software.spreadsheets.utils.excelexport.ExcelExporter;
import com.dalralix.software.spreadsheets.utils.spreadsheet.SpreadsheetModelExporter;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

/**
 * Export a data model to a specified format
 */
public class ModelExportService {
    private final List<ModelExporter> exporters = new ArrayList<>();
    private final Set<ContentFormatType> allowedExportTypes;

    public ModelExportService() {
        exporters.add(new ExcelExporter());
        exporters.add(new SpreadsheetModelExporter());

        allowedExportTypes = exporters.stream()
                .map(ModelExporter::getContentFormatTypes)
                .flatMap(Collection::stream)
                .collect(Collectors.toSet());
    }

    public void exportModel(SpreadsheetDataModel model, ContentFormatType targetFormat, OutputStream os, IMentionResolver mentionResolverService) throws IOException, ExportException {
        final Optional<ModelExporter> exporterCandidate = exporters.stream()
                .filter(m -> m.getContentFormatTypes().contains(targetFormat))
                .findFirst();

        if (exporterCandidate.isPresent()) {
            exporterCandidate.get().exportModel(model, targetFormat, os, mentionResolverService);
            // The stream is flushed but left open; closing it stays with the caller.
            os.flush();
            return;
        }

        // Reached when no registered exporter declares the requested format.
        throw new ExportException("ModelExportService : Unsupported target content format : " + targetFormat);
    }

    public Set<ContentFormatType> getAllowedExportTypes() {
        return allowedExportTypes;
    }
}
