package com.dalralix.software.spreadsheets.service.persist;

/**
 * A type of storage.
 */
public enum StorageType
{
    /**
     * Storage type in the attachments of the current context (page, spreadsheet, etc.)
     */
    ATTACHMENT,

    /**
     * Storage type when the spreadsheet content is stored in the database
     */
    DATABASE;
}
