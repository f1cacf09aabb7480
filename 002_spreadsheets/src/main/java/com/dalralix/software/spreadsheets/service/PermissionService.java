package com.dalralix.software.spreadsheets.service;

import com.atlassian.confluence.core.ContentEntityObject;
import com.dalralix.software.spreadsheets.SpreadsheetException;

/**
 * Permission checks for the current user. Only the StorageReference and ContainerContext variants
 * declare SpreadsheetException, because they must resolve the content before checking.
 */
public interface PermissionService {

    /**
     * Checks if the user has read permission to the content entity object (page, blog or custom content).
     *
     * @param contentEntityObject container the workbook (page, blog or custom content)
     *
     * @return true if the user has read permission, false otherwise
     */
    boolean hasReadPermission(ContentEntityObject contentEntityObject);

    /**
     * Checks if the user has read permission to the storage reference.
     *
     * @param storageReference,  reference to the workbook, can be persisted on a template or blueprint
     *                           to be valid
     *
     * @return true if the user has read permission, false otherwise
     */
    boolean hasReadPermission(StorageReference storageReference) throws SpreadsheetException;

    /**
     * Checks if the user has edition permission to the container context of the workbook (page, blog or custom content).
     *
     * @param containerContext container context of the workbook (page, blog or custom content)
     *
     * @return true if the user has edit permission, false otherwise
     */
    boolean hasEditPermission(ContainerContext containerContext) throws SpreadsheetException;

    /**
     * Checks if the user has edition permission to the content entity object (page, blog or custom content).
     *
     * @param contentEntityObject  contentEntityObject container the workbook (page, blog or custom content)
     *
     * @return true if the user has edit permission, false otherwise
     */
    boolean hasEditPermission(ContentEntityObject contentEntityObject);
}
