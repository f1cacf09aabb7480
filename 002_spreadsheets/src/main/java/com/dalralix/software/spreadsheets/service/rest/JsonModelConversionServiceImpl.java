/*
 * Implements the conversions by copying fields one by one, with no lookups or storage access. The
 * implementing methods declare no SpreadsheetException, so these conversions never throw it; a
 * null nested model instead leads to a NullPointerException.
 */
package com.dalralix.software.spreadsheets.service.rest;

import com.google.common.collect.Lists;
import com.dalralix.software.spreadsheets.rest.model.ContainerContextJsonModel;
import com.dalralix.software.spreadsheets.rest.model.DocumentReferenceJsonModel;
import com.dalralix.software.spreadsheets.rest.model.StorageDataJsonModel;
import com.dalralix.software.spreadsheets.rest.model.message.Message;
import com.dalralix.software.spreadsheets.rest.model.message.MessageType;
import com.dalralix.software.spreadsheets.service.ContainerContext;
import com.dalralix.software.spreadsheets.service.DocumentReference;
import com.dalralix.software.spreadsheets.service.StorageReference;

import java.util.List;

public class JsonModelConversionServiceImpl implements JsonModelConversionService
{
    /**
     * The container id, document id and new flag go into the constructor. The container type is
     * optional, and a null type leaves it unset on the JSON model.
     */
    @Override
    public StorageDataJsonModel toJsonModel(StorageReference model)
    {
        StorageDataJsonModel result = new StorageDataJsonModel(model.getContainerContext().getContainerId(),
                model.getDocumentId(), model.getContainerContext().isNew());

        ContainerContext.ContainerType containerType = model.getContainerContext().getContainerType();
        if (containerType != null)
        {
            result.setContainerType(containerType.getValue());
        }

        return result;
    }


    /**
     * The document context becomes the storage reference's context, and the local context becomes
     * the document reference's own context. No document name is set.
     */
    @Override
    public DocumentReference toDataModel(DocumentReferenceJsonModel model)
    {
        DocumentReference documentReference = new DocumentReference();

        StorageReference storageReference =  new StorageReference();
        storageReference.setDocumentId(model.getDocumentId());
        storageReference.setContainerContext(toDataModel(model.getDocumentContext()));

        documentReference.setStorageReference(storageReference);
        documentReference.setContainerContext(toDataModel(model.getLocalContext()));
        return documentReference;
    }

    /**
     * Copies the id, the type converted through ContainerType.fromValue, and the new flag into a
     * fresh ContainerContext.
     */
    private ContainerContext toDataModel(ContainerContextJsonModel model)
    {
        ContainerContext containerContext =  new ContainerContext();
        containerContext.setContainerId(model.getContainerId());
        containerContext.setContainerType(ContainerContext.ContainerType.fromValue(model.getContainerType()));
        containerContext.setNew(model.isNew());
        return containerContext;
    }

    /**
     * A null list yields an empty list. Otherwise order is kept and every message gets the same
     * type; for example, ["a", "b"] with one type gives two messages of that type.
     */
    @Override
    public List<Message> toMessageList(List<String> messages, MessageType type)
    {
        List<Message> result = Lists.newArrayList();

        if (messages != null)
        {
            for (String message : messages)
            {
                result.add(new Message(message, type));
            }
        }

        return result;
    }
}
