/*
 * Pairs the container context of a document with the reference to its stored workbook. Both are
 * held exactly as passed, so changes to either object show through this reference, and equality is
 * identity only.
 */
package com.dalralix.software.spreadsheets.service;

public class DocumentReference {

    private ContainerContext containerContext;
    private StorageReference storageReference;

    public DocumentReference() {
    }

    public DocumentReference(ContainerContext containerContext, StorageReference storageReference) {
        this.containerContext = containerContext;
        this.storageReference = storageReference;
    }

    public ContainerContext getContainerContext() {
        return containerContext;
    }

    public void setContainerContext(ContainerContext containerContext) {
        this.containerContext = containerContext;
    }

    public StorageReference getStorageReference() {
        return storageReference;
    }

    public void setStorageReference(StorageReference storageReference) {
        this.storageReference = storageReference;
    }
}
