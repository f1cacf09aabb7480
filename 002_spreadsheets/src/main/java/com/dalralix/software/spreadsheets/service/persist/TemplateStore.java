/*
 * Implements the document store for template attachments persisted through TemplateDao. Each
 * container maps to a template id and a template type string; methods that map the type throw
 * INVALID_REQUEST for containers that are not blueprints or templates. Attachment ids are the
 * DAO's integer IDs carried as strings and parsed back on each lookup. Content is zipped with
 * StreamUtils before it reaches the DAO and unzipped when read, so Storage sizes are zipped
 * lengths.
 */
package com.dalralix.software.spreadsheets.service.persist;

import static com.dalralix.software.spreadsheets.service.error.ErrorType.INTERNAL_ERROR;

import com.atlassian.confluence.user.ConfluenceUser;
import io.atlassian.fugue.Option;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.dalralix.software.spreadsheets.SpreadsheetException;
import com.dalralix.software.spreadsheets.service.ContainerContext;
import com.dalralix.software.spreadsheets.service.ContainerContext.ContainerType;
import com.dalralix.software.spreadsheets.service.StorageReference;
import com.dalralix.software.spreadsheets.service.error.ErrorType;
import com.dalralix.software.spreadsheets.service.error.SpreadsheetError;
import com.dalralix.software.spreadsheets.service.persist.ao.TemplateDao;
import com.dalralix.software.spreadsheets.service.persist.ao.TemplateStoreSchema;
import com.dalralix.software.spreadsheets.service.persist.ao.TemplateStoreSchema.TemplateAttachmentAO;
import com.dalralix.software.spreadsheets.utils.FileExtensions;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.apache.commons.io.IOUtils;

/**
 * Document store for templates
 */
public class TemplateStore implements DocumentStore 
{
    /**
     * Every read and write of template attachment rows goes through this DAO.
     */
    private final TemplateDao templateDao;


    public TemplateStore(TemplateDao templateDao)
    {
        this.templateDao = templateDao;
    }

    @Override
    public List<Storage> getRecentStorage(ContainerContext containerContext, Collection<FileExtensions> fileTypeFilter) throws SpreadsheetException
    {
        // Rows are selected by the container id and its mapped type string; an unsupported
        // container type throws before the query runs.
        TemplateStoreSchema.TemplateAttachmentAO[] recentDocuments = templateDao.findAttachmentsByTemplate(containerContext.getContainerId(), getTemplateType(containerContext.getContainerType()));
        List<Storage> result = Lists.newArrayList();

        for (TemplateStoreSchema.TemplateAttachmentAO templateAttachment : recentDocuments)
        {
            // A null or empty filter admits every attachment; otherwise the file type derived from
            // the stored name must be in the filter.
            if (fileTypeFilter == null || fileTypeFilter.isEmpty() || fileTypeFilter.contains(FileName.fromName(templateAttachment.getFileName()).getFileType()))
            {
                result.add(toStorage(templateAttachment, containerContext));
            }
        }

        return result;
    }

    @Override
    public Option<StorageReference> findStorageByName(FileName fileName, ContainerContext containerContext) throws SpreadsheetException
    {
        String templateId = containerContext.getContainerId();
        String templateType = getTemplateType(containerContext.getContainerType());
        List<TemplateAttachmentAO> attachmentsByTemplate = templateDao.getAttachmentsByTemplate(templateId, templateType);

        for (TemplateAttachmentAO templateAttachment : attachmentsByTemplate)
        {
            // Stored names are turned into FileName values and compared with equals; the first
            // match is returned.
            if (FileName.fromName(templateAttachment.getFileName()).equals(fileName))
            {
                // Built through Storage, so the document id is the attachment's integer ID as a
                // string and the container context is constructed from the one passed in.
                return Option.some(toStorage(templateAttachment, containerContext).getStorageReference());
            }
        }
        
        return Option.none();
    }

    @Override
    public Option<Storage> getStorage(StorageReference storageReference) throws SpreadsheetException
    {
        Option<TemplateStoreSchema.TemplateAttachmentAO> templateAttachmentAO = getTemplateAttachment(storageReference.getDocumentId());
        if (templateAttachmentAO.isEmpty())
        {
            return Option.none();
        }

        // The attachment's numeric template id is compared as a decimal string, so container id
        // "42" matches template id 42 while " 42" or "042" does not.
        if (!storageReference.getContainerContext().getContainerId().equals(String.valueOf(templateAttachmentAO.get().getTemplateId())))
        {
            return Option.none();
        }

        // The Storage takes the reference's container context; Option.option turns a null from
        // toStorage into none.
        return Option.option(toStorage(templateAttachmentAO.get(), storageReference.getContainerContext()));
    }


    private Option<TemplateStoreSchema.TemplateAttachmentAO> getTemplateAttachment(String attachmentId)
    {
        // Ids that are null or not integers after trimming resolve to no attachment instead of an
        // exception.
        Option<Integer> id = getIdAsInteger(attachmentId);
        if (id.isEmpty())
        {
            return Option.none();
        }

        // A null result from findById becomes none.
        return Option.option(templateDao.findById(id.get()));
    }


    private Storage toStorage(TemplateStoreSchema.TemplateAttachmentAO templateAttachmentAO, ContainerContext containerContext)
    {
        // A null row yields null rather than a Storage, which callers wrap or check.
        if (templateAttachmentAO == null)
        {
            return null;
        }
        
        // The id is the row's integer ID in decimal, so ID 17 becomes "17" and parses back through
        // getIdAsInteger; the size is the zipped content length, 0 when null.
        String id = Integer.toString(templateAttachmentAO.getID());
        String contentType = templateAttachmentAO.getContentType();
        byte[] content = templateAttachmentAO.getContent();
       
        return new Storage(containerContext, id, FileName.fromName(templateAttachmentAO.getFileName()), contentType, content == null ? 0 : content.length);
    }


    @Override
    public InputStream getStorageInputStream(Storage storage) throws SpreadsheetException
    {
        Option<TemplateStoreSchema.TemplateAttachmentAO> templateAttachment = getTemplateAttachment(storage.getId());

        if (templateAttachment.isEmpty())
        {
            // Ids that do not parse also end here, because getTemplateAttachment returns none for
            // them.
            throw new SpreadsheetException(SpreadsheetError.build(INTERNAL_ERROR, "Missing template attachment with id " + storage.getId()));
        }

        byte[] content = templateAttachment.get().getContent();
        // Null content returns an empty stream directly, without going through the zip reader.
        if (content == null)
        {
            return new ByteArrayInputStream(new byte[0]);
        }

        try
        {
            return StreamUtils.unzipAsStream(content);
        }
        catch (IOException e)
        {
            throw new SpreadsheetException(ErrorType.INTERNAL_ERROR, e.getMessage());
        }
    }


    @Override
    public Storage createStorage(ContainerContext containerContext, FileName fileName, String contentType, InputStream inputStream, ConfluenceUser creator) throws SpreadsheetException
    {
        InputStream zippedStream = null;
        
        try
        {
            String templateId = containerContext.getContainerId();
            String templateType = getTemplateType(containerContext.getContainerType());

            // The whole input is read and zipped before the unique name is chosen, so the stream
            // is consumed even if a later step fails.
            zippedStream = StreamUtils.zip(inputStream);
            FileName uniqueFileName = createUniqueFileName(fileName, templateId, templateType);

            Map<String, Object> data = Maps.newHashMap();
            // The row is stored under the unique name, which may differ from the one requested;
            // keys are the TemplateAttachmentAO column constants.
            data.put(TemplateAttachmentAO.FILE_NAME, uniqueFileName.getName());
            data.put(TemplateAttachmentAO.TEMPLATE_TYPE, templateType);
            data.put(TemplateAttachmentAO.TEMPLATE_ID, templateId);
            data.put(TemplateAttachmentAO.CONTENT_TYPE, contentType);
            data.put(TemplateAttachmentAO.CONTENT, IOUtils.toByteArray(zippedStream));

            TemplateStoreSchema.TemplateAttachmentAO templateAttachmentAO = templateDao.create(data);

            return toStorage(templateAttachmentAO, containerContext);
        }
        catch (NumberFormatException e)
        {
            // Any NumberFormatException raised inside the try is reported as an invalid template
            // id.
            throw new SpreadsheetException(ErrorType.INVALID_REQUEST, "Invalid template id: " + containerContext.getContainerId());
        }
        catch (IOException e)
        {
            throw new SpreadsheetException(SpreadsheetError.build(INTERNAL_ERROR, e.getMessage()));
        }
        finally
        {
            StreamUtils.closeStreamSilently(zippedStream);
            // Both the zipped copy and the caller's stream are closed on every path out of the
            // try, failures included.
            StreamUtils.closeStreamSilently(inputStream);
        }
    }


    private String getTemplateType(ContainerType containerType) throws SpreadsheetException
    {
        // createStorage writes these strings into TEMPLATE_TYPE and every query by type passes
        // them to the DAO, so the two must stay in step; container types other than these four are
        // rejected.
        switch (containerType)
        {
            case BLUEPRINT: 
                return "blueprint";
            case GLOBAL_BLUEPRINT:
                return "globalBlueprint";
            case TEMPLATE:
                return "template";
            case GLOBAL_TEMPLATE:
                return "globalTemplate";
            default:
                throw new SpreadsheetException(ErrorType.INVALID_REQUEST, "Invalid template type for template store: " + containerType);
        }
    }


    @Override
    public void updateStorageData(Storage storage, InputStream inputStream) throws SpreadsheetException
    {
        Option<Integer> id = getIdAsInteger(storage.getId());
        if (id.isEmpty())
        {
            // This check comes before the try, so an invalid id leaves the input stream open.
            throw new SpreadsheetException(ErrorType.INVALID_REQUEST, "Invalid attachment id: " + storage.getId());
        }
        
        InputStream zippedStream = null;
        
        try
        {
            zippedStream = StreamUtils.zip(inputStream);
            // The DAO receives the zipped stream, which is closed in the finally block after the
            // call returns.
            templateDao.updateAttachmentContent(id.get(), zippedStream);
        }
        catch (IOException e)
        {
            throw new SpreadsheetException(ErrorType.INTERNAL_ERROR, e.getMessage());
        }
        finally
        {
            StreamUtils.closeStreamSilently(zippedStream);
            StreamUtils.closeStreamSilently(inputStream);
        }
    }


    @Override
    public void deleteStorage(StorageReference storageReference) throws SpreadsheetException
    {
        Option<Integer> id = getIdAsInteger(storageReference.getDocumentId());

        // Ids that do not parse, and attachments of another template, are ignored silently, so
        // deleting an unknown reference is a no-op.
        if (id.isDefined() && getStorage(storageReference).isDefined())
        {
            // getStorage has already re-parsed the id and confirmed that the attachment's template
            // id matches the reference's container id.
            this.templateDao.delete(id.get());
        }
    }


    private FileName createUniqueFileName(FileName fileName, String templateId, String templateType) throws SpreadsheetException
    {
        List<FileName> existingFiles = Lists.newArrayList();
        // Only attachments with the same template id and type are collected, so equal names may
        // exist under other templates.
        List<TemplateAttachmentAO> templateAttachments = this.templateDao.getAttachmentsByTemplate(templateId, templateType);
        
        for (TemplateAttachmentAO templateAttachmentAO : templateAttachments)
        {
            existingFiles.add(FileName.fromName(templateAttachmentAO.getFileName()).toLowerCase());
        }
        
        return fileName.nextUniqueFile(existingFiles);
    }


    private Option<Integer> getIdAsInteger(String id)
    {
        if (id == null)
        {
            return Option.none();
        }

        try
        {
            // Surrounding whitespace is trimmed, so " 17 " parses to 17; values outside the int
            // range fail to parse and give none.
            return Option.some(Integer.valueOf(id.trim()));
        }
        catch (NumberFormatException e)
        {
            return Option.none();
        }
    }

    public void deleteAllTemplateStorage(String templateId, ContainerType containerType) throws SpreadsheetException
    {
        // The container type is mapped first, so a non-template type throws before anything is
        // deleted.
        templateDao.deleteByTemplateId(templateId, getTemplateType(containerType));
    }
}
