/*
 * Loads and saves spreadsheet workbooks kept in a DocumentStoreService, and checks permissions
 * through PermissionService before touching storage. Loading checks read permission, looks up the
 * storage, streams its bytes into ModelImportService limited to the SPREADSHEETS file type, and
 * turns every failure into an error ImportResult instead of throwing. Saving checks edit
 * permission on the container and exports the model to V4 JSON bytes in memory. It then either
 * creates a new storage, named from the workbook title, or overwrites the data of the existing
 * one. The import and export services are built by the constructor and are not injected.
 */
package com.dalralix.software.spreadsheets.service;

import com.atlassian.confluence.user.AuthenticatedUserThreadLocal;
import com.atlassian.confluence.user.ConfluenceUser;
import com.atlassian.confluence.user.UserAccessor;
import io.atlassian.fugue.Option;
import com.google.common.base.Strings;
import com.dalralix.software.spreadsheets.SpreadsheetException;
import com.dalralix.software.spreadsheets.model.common.SpreadsheetDataModel;
import com.dalralix.software.spreadsheets.service.error.ErrorType;
import com.dalralix.software.spreadsheets.service.error.SpreadsheetError;
import com.dalralix.software.spreadsheets.service.persist.DocumentStoreService;
import com.dalralix.software.spreadsheets.service.persist.FileName;
import com.dalralix.software.spreadsheets.service.persist.Storage;
import com.dalralix.software.spreadsheets.utils.ContentFormatType;
import com.dalralix.software.spreadsheets.utils.FileExtensions;
import com.dalralix.software.spreadsheets.utils.ImportException;
import com.dalralix.software.spreadsheets.utils.ModelExportService;
import com.dalralix.software.spreadsheets.utils.ModelImportResult;
import com.dalralix.software.spreadsheets.utils.ModelImportService;

import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Spreadsheet service that reads and persist workbooks
 *
 */
public class WorkbookAccessServiceImpl implements WorkbookAccessService {
    /**
     * Replaces each character in CHARS_TO_ESCAPE when getTitle builds a file name for a new
     * workbook.
     */
    public static final char ESCAPE_CHAR = '_';
    /**
     * Forward and back slashes are swapped for ESCAPE_CHAR, so a title such as "Q1/Q2\plan"
     * becomes "Q1_Q2_plan".
     */
    protected static final char[] CHARS_TO_ESCAPE = {'/', '\\'};
    private final DocumentStoreService documentStoreService;
    private final PermissionService permissionService;

    private final ModelImportService importService;
    private final ModelExportService exportService;
    private final UserAccessor userAccessor;

    public WorkbookAccessServiceImpl(DocumentStoreService documentStoreService, PermissionService permissionService, UserAccessor userAccessor) {
        this.documentStoreService = documentStoreService;
        this.permissionService = permissionService;
        this.userAccessor = userAccessor;
        this.importService = new ModelImportService();
        this.exportService = new ModelExportService();
    }

    /**
     * Loads a workbook from an attachment given the attachment id or attachment name.
     *
     * @param storageReference reference of the storage aka attachment to load
     * @return the loaded workbook
     */
    @Override
    public ImportResult loadWorkbook(StorageReference storageReference) {
        // Declared outside the try so the finally block can close the stream, and only when
        // getStorageInputStream actually returned one.
        InputStream storageInputStream = null;

        try {
            // Permission is checked before any storage lookup, so a caller without read access
            // gets FORBIDDEN even for a reference that does not exist.
            if (!permissionService.hasReadPermission(storageReference)) {
                return new ImportResult(SpreadsheetError.build(ErrorType.FORBIDDEN));
            }

            Option<Storage> storageOption = documentStoreService.getStorage(storageReference);
            if (storageOption.isEmpty()) {
                // The message carries both the document name and the document id, because the
                // reference may identify the attachment by either one.
                return new ImportResult(SpreadsheetError.build(ErrorType.MISSING_DATA, "attachment '" + storageReference.getDocumentName() + "(" + storageReference.getDocumentId() + ")' not found"));
            }

            Storage storage = storageOption.get();
            storageInputStream = documentStoreService.getStorageInputStream(storage);
            // The storage's file name is passed along with the SPREADSHEETS restriction, so other
            // file types are refused at this step rather than at the upload step.
            ModelImportResult modelImportResult = importService.importModel(storageInputStream, storage.getFileName().getName(), FileExtensions.SPREADSHEETS);
            return new ImportResult(modelImportResult.getModel(), modelImportResult.getMessages());
        } catch (SpreadsheetException e) {
            return new ImportResult(e.getSpreadsheetError());
        } catch (ImportException e) {
            return new ImportResult(SpreadsheetError.build(ErrorType.DATA_CONVERSION_ERROR, e.getMessage()));
        } catch (IOException e) {
            return new ImportResult(SpreadsheetError.build(ErrorType.INTERNAL_ERROR, e.getMessage()));
        } finally {
            // A failure while closing is ignored so that the result already computed, success or
            // error, still reaches the caller.
            if (storageInputStream != null) {
                try {
                    storageInputStream.close();
                } catch (IOException e) {
                    //ignore this exception
                }
            }
        }
    }

    /**
     * Save an spreadsheet data model into an attachment storage
     *
     * @param storageReference file reference (should exists or a new one should be created)
     * @param workbookModel    model data to persist
     * @return actual storage reference
     */
    @Override
    public StorageReference saveWorkbook(StorageReference storageReference, SpreadsheetDataModel workbookModel) throws SpreadsheetException {
        // Edit permission is checked on the container context rather than on the document, because
        // a new attachment may have to be created there.
        if (!permissionService.hasEditPermission(storageReference.getContainerContext())) {
            throw new SpreadsheetException(ErrorType.FORBIDDEN);
        }

        // The lookup and the export both run before anything is written, so a failed export throws
        // before the store is changed.
        Option<Storage> storageOption = documentStoreService.getStorage(storageReference);
        InputStream inputStream = exportToStream(workbookModel);

        Storage storage;
        try {
            // No storage exists yet, so a new one is created. Its name comes from the workbook
            // title, its extension is the first listed for SPREADSHEETS, and its creator is the
            // current thread's user.
            if (storageOption.isEmpty()) {
                String name = getTitle(workbookModel);
                String extension = FileExtensions.SPREADSHEETS.getExtensions().get(0);
                ConfluenceUser creator = AuthenticatedUserThreadLocal.get();

                // The store may change the requested name when creating it. AttachmentStore, for
                // one, makes the name unique within the container.
                storage = documentStoreService.createStorage(storageReference.getContainerContext(), FileName.fromNameAndExtension(name, extension), "application/json",
                        inputStream, creator);
            } else {
                storage = storageOption.get();
                documentStoreService.updateStorageData(storage, inputStream);
            }
        }finally {
            try {
                inputStream.close();
            } catch (IOException e) {
                // ignore this exception
            }
        }

        // Built from the resulting storage, so for a newly created workbook it can differ from the
        // reference passed in.
        return new StorageReference(storage);
    }

    /**
     * Serializes the whole model into a byte array and returns a stream over it. Storage code can
     * therefore read the length up front, and an export failure happens before any write.
     */
    private InputStream exportToStream(SpreadsheetDataModel workbookModel) throws SpreadsheetException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        OutputStream os = new BufferedOutputStream(out);

        try {
            // The resolver wraps userAccessor and is passed to the exporter with the V4 JSON
            // format. An IOException becomes INTERNAL_ERROR with the prefix "Unable to save
            // workbook:".
            exportService.exportModel(workbookModel, ContentFormatType.SPREADSHEET_V4_JSON, os, new UserKeyResolver(userAccessor));
        } catch (IOException e) {
            throw new SpreadsheetException(ErrorType.INTERNAL_ERROR, "Unable to save workbook:" + e.getMessage());
        }
        finally {
            try {
                // Closing the buffered stream flushes its buffer into the byte array. toByteArray
                // must run after this, or the last buffered bytes would be lost.
                os.close();
            } catch (IOException e) {
                // ignore this exception
            }
        }

        byte[] data = out.toByteArray();

        return new ByteArrayInputStream(data);
    }

    private String getTitle(SpreadsheetDataModel workbookModel) {
        // A null title is treated as empty, and surrounding spaces are trimmed, so "  " falls back
        // to "spreadsheet".
        String title = Strings.nullToEmpty(workbookModel.getWorkbook().getTitle()).trim();
        if (title.length() == 0) {
            title = "spreadsheet";
        }

        for (char charToEscape : CHARS_TO_ESCAPE) {
            title = title.replace(charToEscape, ESCAPE_CHAR);
        }
        return title;
    }
}
