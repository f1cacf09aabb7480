/*
 * Describes one stored file: its id as a string, file name, container context, content type and
 * size. Stores build it from their own records, and getStorageReference turns it back into a
 * reference to the same file.
 */
package com.dalralix.software.spreadsheets.service.persist;

import com.dalralix.software.spreadsheets.service.ContainerContext;
import com.dalralix.software.spreadsheets.service.StorageReference;

/**
 * The representation of a stored file.
 */
public class Storage
{
    private final String id;
    private final FileName fileName;
    private final ContainerContext containerContext;
    private final String contentType;
    private final long size;


    /**
     * Constructors
     */
    public Storage(ContainerContext containerContext, String id, FileName fileName, String contentType, long size)
    {
        this.id = id;
        this.fileName = fileName;
        this.containerContext = containerContext;
        this.contentType = contentType;
        this.size = size;
    }

    /**
     * The numeric id is kept in decimal form, so 123 becomes "123", the same form a store such as
     * TemplateStore parses back.
     */
    public Storage(ContainerContext containerContext, long id, FileName fileName, String contentType, long size)
    {
        this.id = Long.toString(id);
        this.fileName = fileName;
        this.containerContext = containerContext;
        this.contentType = contentType;
        this.size = size;
    }


    public String getId()
    {
        return id;
    }

    public FileName getFileName()
    {
        return fileName;
    }

    public ContainerContext getContainerContext()
    {
        return containerContext;
    }

    public String getContentType()
    {
        return contentType;
    }

    public long getSize()
    {
        return size;
    }

    public StorageReference getStorageReference()
    {
        // A new reference is built on each call, with the id as document id, the file name's name
        // as document name and a new ContainerContext constructed from this one; fileName must be
        // non-null here.
        StorageReference storageReference = new StorageReference();

        storageReference.setDocumentId(id);
        storageReference.setDocumentName(fileName.getName());
        storageReference.setContainerContext(new ContainerContext(containerContext));

        return storageReference;
    }
}
