/*
 * Document held in the session. Its name, container and content type are fixed at construction,
 * while the bytes can be replaced through setContent. The array is stored and returned as passed,
 * so changes made through the constructor argument or getContent show in the document.
 */
package com.dalralix.software.spreadsheets.service.persist;

import com.dalralix.software.spreadsheets.service.ContainerContext;

/**
 * A document held in the HTTP session: its name, container, content type and zipped content.
 */
public class SessionDocument
{
    private final FileName fileName;
    private final ContainerContext containerContext;
    private final String contentType;
    private byte[] content;

    public SessionDocument(FileName fileName, ContainerContext containerContext, String contentType, byte[] content)
    {
        this.fileName = fileName;
        this.containerContext = containerContext;
        this.contentType = contentType;
        this.content = content;
    }

    public FileName getFileName()
    {
        return fileName;
    }

    public String getContentType()
    {
        return contentType;
    }

    public byte[] getContent()
    {
        return content;
    }

    public void setContent(byte[] content)
    {
        this.content = content;
    }
}
