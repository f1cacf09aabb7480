/*
 * Keeps an in-memory map from storage reference to session document, with lookup, creation,
 * removal and a filter by container. Documents are keyed by their file name and container, and
 * listed by matching container id and type. Because the map is transient, serializing this object
 * carries none of the documents across.
 */
package com.dalralix.software.spreadsheets.service.persist;

import com.google.common.base.Strings;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.dalralix.software.spreadsheets.SpreadsheetException;
import com.dalralix.software.spreadsheets.service.ContainerContext;
import com.dalralix.software.spreadsheets.service.StorageReference;
import com.dalralix.software.spreadsheets.service.error.ErrorType;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * Documents store in the current session
 */
public class SessionDocuments implements Serializable
{
    /**
     * Transient: if the session is serialized and restored this map is made anew, empty.
     */
    private transient Map<StorageReference, SessionDocument> documents = Maps.newHashMap();

    /**
     * Field initializers do not run when a Serializable object is read back, so without this reset
     * the transient map would be null and every method would throw a NullPointerException.
     */
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException
    {
        in.defaultReadObject();
        documents = Maps.newHashMap();
    }
    
    public SessionDocument findSessionDocument(StorageReference storageReference)
    {
        return documents.get(storageReference);
    }
    
    
    public SessionDocument createSessionDocument(ContainerContext containerContext, FileName fileName, String contentType, byte[] content) throws SpreadsheetException
    {
        String name = fileName.getName();
        // nullToEmpty treats null like an empty string, so a null name or container id is rejected
        // the same way.
        if (Strings.nullToEmpty(name).length() == 0 || Strings.nullToEmpty(containerContext.getContainerId()).length() == 0)
        {
            throw new SpreadsheetException(ErrorType.INTERNAL_ERROR, "Missing name / container ID");
        }
        
        SessionDocument sessionDocument = new SessionDocument(fileName, containerContext, contentType, content);
        // The file name serves as both document id and document name; an existing entry under an
        // equal key is replaced.
        documents.put(new StorageReference(name, name, containerContext), sessionDocument);
        return sessionDocument;
    }


    public List<SessionDocument> getTemplateSessionDocuments(ContainerContext containerContext)
    {
        List<SessionDocument> templateDocuments = Lists.newArrayList();

        for(Map.Entry<StorageReference,SessionDocument> entry:documents.entrySet())
        {
            String containerId = entry.getKey().getContainerContext().getContainerId();
            ContainerContext.ContainerType containerType = entry.getKey().getContainerContext().getContainerType();

            // The second if is the body of the first, so container id and container type must both
            // match; entries whose container id is null never match.
            if ((containerId != null) && (containerId.equals(containerContext.getContainerId())))
            if(containerType == containerContext.getContainerType())
            {
                templateDocuments.add(entry.getValue());
            }
        }

        return templateDocuments;
    }
    public void deleteDocument(StorageReference storageReference)
    {
        documents.remove(storageReference);
    }
}
