/*
 * Reads an Excel stream with Apache POI and hands the workbook to a new ExcelImportContext, which
 * builds the spreadsheet model. It then sets the model version and wraps the model and the
 * context's messages in a ModelImportResult. Runtime failures during reading or processing become
 * an ImportException, while an IOException from POI passes through unchanged.
 */
package com.dalralix.software.spreadsheets.utils.excelimport;

import com.google.common.collect.Lists;
import com.dalralix.software.spreadsheets.model.common.SpreadsheetDataModel;
import com.dalralix.software.spreadsheets.utils.ContentFormatType;
import com.dalralix.software.spreadsheets.utils.FileExtensions;
import com.dalralix.software.spreadsheets.utils.ImportException;
import com.dalralix.software.spreadsheets.utils.ModelImportResult;
import com.dalralix.software.spreadsheets.utils.ModelImporter;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.Set;

import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ExcelModelImporter implements ModelImporter {

    private final static Logger logger = LoggerFactory.getLogger(ExcelModelImporter.class);

    /**
     * Creates and discards one empty workbook of each POI kind: XSSF for true and HSSF for false.
     * An IOException here is only printed, so construction never fails.
     */
    public ExcelModelImporter(){
        try {
            WorkbookFactory.create(true);
            WorkbookFactory.create(false);
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
    }


    @Override
    public ModelImportResult importFile(InputStream is, String fileName) throws IOException, ImportException {
        // WorkbookFactory works out the file format from the stream content, and
        // try-with-resources closes the workbook.
        try (Workbook wb = WorkbookFactory.create(is)) {
            ExcelImportContext context = new ExcelImportContext();
            SpreadsheetDataModel spreadsheetDataModel = context.process(wb, fileName);
            spreadsheetDataModel.getWorkbook().setModelVersion("4");
            ModelImportResult result = new ModelImportResult(spreadsheetDataModel);
            // Copies the messages into a new list, so the result does not hold the context's own
            // collection.
            result.setMessages(Lists.newArrayList(context.getMessages()));
            return result;
        } catch (RuntimeException e) {
            logger.error("Error while importing the Excel document:", e);
            throw new ImportException("Error while importing the Excel document: " + e.getMessage());
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    //ignore
                }
            }

        }
    }
    @Override
    public Set<ContentFormatType> getContentFormatTypes() {
        return Collections.singleton(ContentFormatType.EXCEL);
    }

    @Override
    public Set<FileExtensions> getAssociatedFileExtensions() {
        return Collections.singleton(FileExtensions.EXCEL);
    }
}
