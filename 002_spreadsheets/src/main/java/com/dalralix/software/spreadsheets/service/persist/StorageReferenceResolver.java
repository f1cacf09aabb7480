package com.dalralix.software.spreadsheets.service.persist;

import com.atlassian.confluence.user.ConfluenceUser;
import io.atlassian.fugue.Option;
import com.dalralix.software.spreadsheets.SpreadsheetException;
import com.dalralix.software.spreadsheets.service.ContainerContext;
import com.dalralix.software.spreadsheets.service.DocumentReference;
import com.dalralix.software.spreadsheets.service.StorageReference;

/**
 * Resolve a document reference to a real storage reference
 */
public class StorageReferenceResolver
{
    private final DocumentStoreService documentStoreService;

    /**
     * Constructor
     */
    public StorageReferenceResolver(DocumentStoreService documentStoreService)
    {
        this.documentStoreService = documentStoreService;    
    }

    /**
     * Resolve a document reference (a template document referenced from a new page is copied to the page on write access)
     */
    public StorageReference resolveRealReference(DocumentReference documentReference, AccessMode accessMode, ConfluenceUser currentUser) throws SpreadsheetException
    {
        // When the page and the stored document share a container there is nothing to resolve.
        if (documentReference.getContainerContext().equals(documentReference.getStorageReference().getContainerContext()))
        {
            return documentReference.getStorageReference();
        }

        // Only a new page pointing at a template document is redirected; every other mismatch
        // keeps the original reference.
        if (!isNewPage(documentReference.getContainerContext()) || !documentReference.getStorageReference().getContainerContext().isTemplate())
        {
            return documentReference.getStorageReference();
        }

        // New pages must use a copy of the storage reference as the final storage reference 
        Option<Storage> storageResult = documentStoreService.getStorage(documentReference.getStorageReference());

        // If the template document no longer exists, the original reference is returned unchanged.
        if (storageResult.isEmpty())
        {
            return documentReference.getStorageReference();
        }

        Storage storage = storageResult.get();

        // A copy with the same file name already in the page is reused, so repeated writes do not
        // create several copies.
        Option<StorageReference> finalReference = documentStoreService.findStorageByName(storage.getFileName(), documentReference.getContainerContext());
        if (finalReference.isDefined())
        {
            return finalReference.get();
        }

        // Reads keep pointing at the template; only a write access copies it into the page
        // container.
        if (accessMode == AccessMode.WRITE)
        {
            return documentStoreService.copyTo(documentReference.getStorageReference(), documentReference.getContainerContext(), currentUser);
        }

        return documentReference.getStorageReference();
    }


    private boolean isNewPage(ContainerContext containerContext)
    {
        return containerContext.isPage() && containerContext.isNew();
    }


    /**
     * Mode for accessing a resource
     */
    public static enum AccessMode
    {
        READ, WRITE
    }
}
