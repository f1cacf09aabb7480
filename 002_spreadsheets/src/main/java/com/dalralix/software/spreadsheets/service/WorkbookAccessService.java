package com.dalralix.software.spreadsheets.service;

import com.dalralix.software.spreadsheets.SpreadsheetException;
import com.dalralix.software.spreadsheets.model.common.SpreadsheetDataModel;

/**
 * loadWorkbook declares no checked exception, and its result carries either a model or an error.
 * saveWorkbook returns the reference actually written, which may differ from the one passed in.
 */
public interface WorkbookAccessService {

    /**
     * Loads a workbook from persisted storage.
     *
     * @param ref Reference to the workbook, can be persisted on a template or blueprint
     *                           to be valid
     *
     * @return import result containing the workbook as a model
     */
    ImportResult loadWorkbook(StorageReference ref);

    /**
     * Saves a workbook to persisted storage, either as a new workbook or updating an existing workbook
     *
     * @param storageReference,  if save as new container is not null and  the name has changed a new workbook will be created
     * @param model workbook in the form of a spreadsheet model
     *
     * @return reference to the storage where the workbook is persisted
     */    
    StorageReference saveWorkbook(StorageReference storageReference, SpreadsheetDataModel model) throws SpreadsheetException;
    
}
