/*
 * Points to a stored workbook by document id, display name and container context. Constructors
 * that build from a Storage or from another reference copy the context, while the id-based ones
 * keep the instance passed in. Equality uses the id and the context but not the name.
 */
package com.dalralix.software.spreadsheets.service;

import com.dalralix.software.spreadsheets.service.persist.Storage;

import java.util.Objects;

public class StorageReference {

    private String documentId;
    private String documentName;
    private ContainerContext containerContext;

    public StorageReference() {
        // Starts with an empty context rather than null, so callers can read its predicates at
        // once.
        this.containerContext = new ContainerContext();
    }

    public StorageReference(Storage storage) {
        this.documentId = storage.getId();
        this.documentName = storage.getFileName().getName();
        // A Storage without a context still yields a non-null, empty context through the copy
        // constructor.
        this.containerContext = new ContainerContext(storage.getContainerContext());
    }

    public StorageReference(StorageReference storageReference) {
        this.documentId = storageReference.getDocumentId();
        this.documentName = storageReference.getDocumentName();
        // Because the context is copied, later changes to this copy's context leave the source
        // untouched.
        this.containerContext = new ContainerContext(storageReference.containerContext);
    }

    public StorageReference(String documentId, ContainerContext containerContext) {
        this.documentId = documentId;
        // The context is shared, not copied, and the name stays null.
        this.containerContext = containerContext;
    }

    public StorageReference(String documentId, String documentName, ContainerContext containerContext) {
        this.documentId = documentId;
        this.documentName = documentName;
        this.containerContext = containerContext;
    }

    public String getDocumentId() {
        return documentId;
    }

    public void setDocumentId(String id) {
        this.documentId = id;
    }

    public String getDocumentName() {
        return documentName;
    }

    public void setDocumentName(String documentName) {
        this.documentName = documentName;
    }

    public ContainerContext getContainerContext() {
        return containerContext;
    }

    public void setContainerContext(ContainerContext containerContext) {
        this.containerContext = containerContext;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof StorageReference)) return false;
        StorageReference that = (StorageReference) o;
        // The name is left out, so two references with id "42", the same context and names "a" and
        // "b" are equal, and their hash codes match.
        if (!Objects.equals(documentId, that.documentId)) return false;
        return Objects.equals(containerContext, that.containerContext);
    }

    @Override
    public int hashCode() {
        int result = documentId != null ? documentId.hashCode() : 0;
        result = 31 * result + (containerContext != null ? containerContext.hashCode() : 0);
        return result;
    }
}
