package com.dalralix.software.spreadsheets.utils.spreadsheet;

import com.dalralix.software.spreadsheets.model.common.SpreadsheetDataModel;
import com.dalralix.software.spreadsheets.utils.ContentFormatType;
import com.dalralix.software.spreadsheets.utils.ExportException;

import java.io.IOException;

/**
 * Exports a spreadsheet model to a target type.
 * Deals only with the spreadsheet model; wrapping with the data version is done by {@link SpreadsheetModelExporter}.
 */
public interface SpreadsheetExporter<T> {

    /**
     * Export a model to the target class. Does not deal with wrapping.
     * @param model The spreadsheet model
     * @return A type that represents the data for the implemented model version.
     */
    T exportModel(final SpreadsheetDataModel model) throws IOException, ExportException;

    /**
     * Identifies which content format this exporter produces, so callers can select the matching
     * exporter.
     */
    ContentFormatType getContentFormatTypes();
}
