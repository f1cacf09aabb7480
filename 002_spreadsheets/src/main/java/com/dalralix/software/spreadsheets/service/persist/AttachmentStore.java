/*
 * Stores spreadsheet documents as Confluence attachments on a page or blog post. Every public
 * operation first rejects other container types. A document id is resolved by attachment file name
 * first, then as a numeric attachment id within the same container. Listing merges the container's
 * own attachments with recently updated ones from a search, and both are filtered by read
 * permission on their container and by file type. Writes read the incoming stream fully into
 * memory so the file size can be set before AttachmentManager saves the data. Update passes a
 * clone of the attachment as the previous version.
 */
package com.dalralix.software.spreadsheets.service.persist;

import com.atlassian.confluence.core.ContentEntityObject;
import com.atlassian.confluence.pages.Attachment;
import com.atlassian.confluence.pages.AttachmentManager;
import com.atlassian.confluence.search.service.ContentTypeEnum;
import com.atlassian.confluence.search.service.PredefinedSearchBuilder;
import com.atlassian.confluence.search.service.RecentUpdateQueryParameters;
import com.atlassian.confluence.search.v2.ISearch;
import com.atlassian.confluence.search.v2.InvalidSearchException;
import com.atlassian.confluence.search.v2.SearchManager;
import com.atlassian.confluence.search.v2.SearchResult;
import com.atlassian.confluence.search.v2.SearchResults;
import com.atlassian.confluence.user.ConfluenceUser;
import io.atlassian.fugue.Option;
import com.google.common.collect.Lists;
import com.dalralix.software.spreadsheets.SpreadsheetException;
import com.dalralix.software.spreadsheets.service.ContainerContext;
import com.dalralix.software.spreadsheets.service.PermissionService;
import com.dalralix.software.spreadsheets.service.StorageReference;
import com.dalralix.software.spreadsheets.service.error.ErrorType;
import com.dalralix.software.spreadsheets.service.error.SpreadsheetError;
import com.dalralix.software.spreadsheets.utils.FileExtensions;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collection;
import java.util.EnumSet;
import java.util.List;

import org.apache.commons.io.IOUtils;
import org.apache.log4j.Logger;

/**
 * Document store based on attachments
 *
 */
public class AttachmentStore implements DocumentStore  {
    private final static Logger LOGGER = Logger.getLogger(AttachmentStore.class);
    private final SearchManager searchManager;
    private final AttachmentManager attachmentManager;
    private final PredefinedSearchBuilder predefinedSearchBuilder;
    private final PermissionService permissionService;
    private final ConfluenceContentService confluenceContentService;

    public AttachmentStore(SearchManager searchManager, AttachmentManager attachmentManager, PredefinedSearchBuilder predefinedSearchBuilder,
                           PermissionService permissionService, ConfluenceContentService confluenceContentService) {
        this.searchManager = searchManager;
        this.attachmentManager = attachmentManager;
        this.predefinedSearchBuilder = predefinedSearchBuilder;
        this.permissionService = permissionService;
        this.confluenceContentService = confluenceContentService;
    }

    /**
     * Obtain storage recently modified or updated from a context
     *
     * @param containerContext container context to extract local attachments
     * @param fileTypeFilter   file extensions and media types allowed for extracted results
     * @return all storage that belongs to a target context
     * @throws SpreadsheetException
     */
    @Override
    public List<Storage> getRecentStorage(ContainerContext containerContext, Collection<FileExtensions> fileTypeFilter) throws SpreadsheetException {
        // Throws INTERNAL_ERROR for a container that is neither page nor blog post, before any
        // content lookup.
        checkContentContext(containerContext);
        List<Attachment> results = Lists.newArrayList();

        // Throws INVALID_REQUEST if the content service finds no content for the context.
        ContentEntityObject content = getContent(containerContext);

        // The container's own attachments come first and the recent attachments follow, each in
        // the context of the page it belongs to; no duplicates are removed, so one attachment can
        // appear twice.
        results.addAll(filterAttachments(attachmentManager.getLatestVersionsOfAttachments(content), fileTypeFilter));
        // Local attachments keep the caller's context, while recent ones get a PAGE context built
        // from their own container's id.
        List<Storage> storages = toStorage(containerContext, results);
        for (Attachment attachment : getRecentAttachments(fileTypeFilter)) {
            // The context is marked PAGE even when the attachment's container is some other
            // content type.
            storages.add(toStorage(new ContainerContext(attachment.getContainer().getIdAsString(), ContainerContext.ContainerType.PAGE, false), attachment));
        }
        return storages;
    }

    private ContentEntityObject getContent(ContainerContext containerContext) throws SpreadsheetException {
        ContentEntityObject contentEntityObject = confluenceContentService.getContentEntityObject(containerContext);
        if (contentEntityObject == null) {
            throw  new SpreadsheetException(ErrorType.INVALID_REQUEST, "Invalid confluence content for attachment store");
        }

        return contentEntityObject;
    }

    /**
     * Maps each attachment into the same container context and keeps the input order.
     */
    private List<Storage> toStorage(ContainerContext containerContext, List<Attachment> attachments) {
        List<Storage> storages = Lists.newArrayList();
        for (Attachment attachment : attachments) {
            storages.add(toStorage(containerContext, attachment));
        }

        return storages;
    }

    /**
     * The attachment's file name serves as both the storage id and the FileName, so getAttachment
     * later resolves it by name.
     */
    private Storage toStorage(ContainerContext containerContext, Attachment attachment) {
       return new Storage(containerContext, attachment.getFileName(), FileName.fromName(attachment.getFileName()),
                attachment.getMediaType(), attachment.getFileSize());
    }

    /**
     * Retrieve list of recently added attachment
     *
     * @param fileTypeFilter allowed file type extension
     * @return list of attachments
     */
    private Collection<Attachment> getRecentAttachments(Collection<FileExtensions> fileTypeFilter) {
        try {
            // Builds a recent-update search over attachments only, with no user, space or label
            // restriction, starting at 0 and limited to 10. The filters can then shrink that
            // further.
            ISearch recentlyUpdatedSearch =
                    predefinedSearchBuilder.buildRecentUpdateSearch(
                            new RecentUpdateQueryParameters(null, null, null, EnumSet.of(ContentTypeEnum.ATTACHMENT)), 0,
                            10);
            return filterAttachments(convert(searchManager.search(recentlyUpdatedSearch)), fileTypeFilter);
        } catch (InvalidSearchException e) {
            // An invalid search yields an empty list, so listing still returns the container's own
            // attachments.
            return Lists.newArrayList();
        }
    }

    /**
     * Remove attachments that does not match with target file type or the filter user cannot see
     *
     * @param attachments    all attachments
     * @param fileTypeFilter filter allowed for media types and extensions
     * @return list of filtered attachments
     */
    private Collection<Attachment> filterAttachments(Collection<Attachment> attachments, Collection<FileExtensions> fileTypeFilter) {
        List<Attachment> results = Lists.newArrayList();
        if (attachments != null) {
            for (Attachment attachment : attachments) {
                if (permissionService.hasReadPermission(attachment.getContainer()) && filterMatch(attachment, fileTypeFilter)) {
                    results.add(attachment);
                }
            }
        }
        return results;
    }

    /**
     * Can the given attachment match the filter
     *
     * @param attachment     attachment
     * @param fileTypeFilter allowed file types
     * @return true if match
     */
    private boolean filterMatch(Attachment attachment, Collection<FileExtensions> fileTypeFilter) {
        // A null or empty filter accepts everything. Otherwise one matching type is enough. For
        // example, a filter holding EXCEL and SPREADSHEETS accepts an attachment whose extension
        // either one matches.
        if (fileTypeFilter != null && !fileTypeFilter.isEmpty()) {
            for (FileExtensions fileType : fileTypeFilter) {
                if (fileType.matchExtension(attachment.getFileExtension())) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    /**
     * Extract list of attachment imbricated in a given search result
     *
     * @param search search result to scan
     * @return list of attachments
     */
    private Collection<Attachment> convert(SearchResults search) {
        List<Attachment> result = Lists.newArrayList();
        // A null result set yields an empty list.
        if (search != null) {
            for (SearchResult searchResult : search) {
                // Each attachment result is looked up by its id; results of other types are skipped.
                if (searchResult.getType().equals(ContentTypeEnum.ATTACHMENT.getTypeName())) {
                    result.add(attachmentManager.getAttachment(searchResult.getId()));
                }
            }
        }

        return result;
    }

    /**
     * Obtain storage located at the given path relative to a context
     *
     * @param storageReference a storage id which depends on store implementation (an id or a name, ...)
     * @throws SpreadsheetException
     */
    @Override
    public Option<Storage> getStorage(StorageReference storageReference) throws SpreadsheetException {
        // The container type is checked before lookup. A missing attachment gives none, not an
        // exception.
        checkContentContext(storageReference.getContainerContext());
        Option<Attachment> attachmentResult = getAttachment(storageReference);
        if (attachmentResult.isEmpty()) {
            return Option.none();
        }

        Attachment attachment = attachmentResult.get();

        return Option.some(toStorage(storageReference.getContainerContext(), attachment));
    }

    /**
     * Retrieve storage data by calling input stream
     *
     * @param storage storage reference
     * @return stream to read data from
     * @throws SpreadsheetException
     */
    @Override
    public InputStream getStorageInputStream(Storage storage) throws SpreadsheetException {
        // Unlike getStorage, a missing attachment is an error here (MISSING_DATA). The caller must
        // close the returned stream.
        checkContentContext(storage.getContainerContext());
        Option<Attachment> attachment = getAttachment(storage);
        if (attachment.isEmpty()) {
            throw new SpreadsheetException(SpreadsheetError.build(ErrorType.MISSING_DATA, "attachment '" + storage.getId() + "' not found"));
        }

        return attachmentManager.getAttachmentData(attachment.get());
    }

    /**
     * Obtain a storage that matches with the fileName inside the context local
     * @param fileName file name
     * @param containerContext local container context
     * @return the matching storage or None
     * @throws SpreadsheetException
     */
    @Override
    public Option<StorageReference> findStorageByName(FileName fileName, ContainerContext containerContext) throws SpreadsheetException {
        // Looks up by name in the given container, or by numeric id when the name parses as one,
        // and returns the reference of the storage that toStorage builds.
        Option<Attachment> attachment = getAttachment(fileName.getName(), containerContext);
        if (attachment.isDefined()) {
            return Option.some(toStorage(containerContext, attachment.get()).getStorageReference());
        } else {
            return Option.none();
        }
    }

    /**
     * PAGE and BLOGPOST are the only accepted types; any other type fails with INTERNAL_ERROR.
     */
    private void checkContentContext(ContainerContext containerContext) throws SpreadsheetException {
        if (containerContext.getContainerType() != ContainerContext.ContainerType.PAGE &&
                (containerContext.getContainerType() != ContainerContext.ContainerType.BLOGPOST)) {
            throw new SpreadsheetException(SpreadsheetError.build(ErrorType.INTERNAL_ERROR, "Invalid confluence content to fetch attachment"));
        }
    }

    @Override
    public Storage createStorage(ContainerContext containerContext, FileName fileName, String contentType, InputStream inputStream, ConfluenceUser creator) throws SpreadsheetException {
        checkContentContext(containerContext);
        ContentEntityObject container = getContent(containerContext);
        // Existing names are taken from the container's latest attachment versions, so the new
        // attachment's name does not clash with one already present.
        FileName uniqueFileName = createUniqueFileName(fileName, container);
        Attachment attachment = new Attachment();
        attachment.setCreator(creator);
        attachment.setFileName(uniqueFileName.getName());
        attachment.setContainer(container);
        attachment.setMediaType(contentType);

        container.addAttachment(attachment);
        // A null previous version marks this as the first version of the attachment.
        saveAttachmentData(attachment, null, inputStream);

        return toStorage(containerContext, attachment);
    }

    private void saveAttachmentData(Attachment attachment, Attachment previousVersion, InputStream inputStream) throws SpreadsheetException {
        try {
            //may be too much time to get input stream and copy data?
            byte[] content = IOUtils.toByteArray(inputStream);
            // The byte length of the buffered content sets the file size before the save, which a
            // plain stream could not give up front.
            attachment.setFileSize(content.length);
            attachmentManager.saveAttachment(attachment, previousVersion, new ByteArrayInputStream(content));
        } catch (IOException e) {
            LOGGER.error("Error writing attachment: " + e.getMessage(), e);
            throw new SpreadsheetException(SpreadsheetError.build(ErrorType.INTERNAL_ERROR, e.getMessage()));
        }
    }

    @Override
    public void updateStorageData(Storage storage, InputStream inputStream) throws SpreadsheetException {
        checkContentContext(storage.getContainerContext());
        Option<Attachment> attachmentOption = getAttachment(storage);
        if (attachmentOption.isEmpty()) {
            throw new SpreadsheetException(SpreadsheetError.build(ErrorType.MISSING_DATA, "Missing attachment"));
        }

        Attachment attachment = attachmentOption.get();
        try {
            // The clone captures the current state as the previous version before
            // saveAttachmentData changes the file size on the original.
            Attachment previousVersion = (Attachment) attachment.clone();
            saveAttachmentData(attachment, previousVersion, inputStream);
        } catch (Exception e) {
            throw new SpreadsheetException(SpreadsheetError.build(ErrorType.INTERNAL_ERROR, e.getMessage()));
        }
    }

    @Override
    public void deleteStorage(StorageReference storageReference) throws SpreadsheetException {
        checkContentContext(storageReference.getContainerContext());
        Option<Attachment> attachmentOption = getAttachment(storageReference);
        // Deleting a missing attachment does nothing and raises no error.
        if (attachmentOption.isDefined()) {
            attachmentManager.removeAttachmentFromServer(attachmentOption.get());
        }
    }

    private FileName createUniqueFileName(FileName fileName, ContentEntityObject entityObject) throws SpreadsheetException {
        List<FileName> existingFiles = Lists.newArrayList();
        List<Attachment> attachments = attachmentManager.getLatestVersionsOfAttachments(entityObject);
        for (Attachment attachment : attachments) {
            // Names are lowercased, so the list handed to nextUniqueFile holds "Report.json" as
            // "report.json".
            existingFiles.add(FileName.fromName(attachment.getFileName()).toLowerCase());
        }

        return fileName.nextUniqueFile(existingFiles);
    }

    private Option<Attachment> getAttachment(Storage storage) throws SpreadsheetException {
        return getAttachment(storage.getId(), storage.getContainerContext());
    }

    private Option<Attachment> getAttachment(StorageReference storageReference) throws SpreadsheetException {
        return getAttachment(storageReference.getDocumentId(), storageReference.getContainerContext());
    }

    private Option<Attachment> getAttachment(String attachmentName, ContainerContext containerContext) throws SpreadsheetException {
        // Null or empty ids give none before the content lookup, so they never raise
        // INVALID_REQUEST.
        if (attachmentName == null || attachmentName.length() == 0) {
            return Option.none();
        }

        ContentEntityObject object = getContent(containerContext);

        // A name match wins. An attachment literally named "42" is found here, before "42" is ever
        // tried as an id.
        Attachment attachmentByName = attachmentManager.getAttachment(object, attachmentName);
        if (attachmentByName != null) {
            return Option.some(attachmentByName);
        }

        // Falls back to treating the string as an id. For example, " 42 " is trimmed to 42 and
        // matched against the ids of the container's attachments.
        Option<Long> eventualId = getAttachmentId(attachmentName);
        if (eventualId.isDefined()) {
            long id = eventualId.get();
            List<Attachment> attachments = object.getAttachments();
            if (attachments != null) {
                for (Attachment attachment : attachments) {
                    if (attachment.getId() == id) {
                        return Option.some(attachment);
                    }
                }
            }
        }



        return Option.none();
    }

    /**
     * Returns none for null or any text that does not parse as a long, so an ordinary file name
     * never triggers the id scan.
     */
    private Option<Long> getAttachmentId(String idOrName) {
        if (idOrName == null) {
            return Option.none();
        }
        try {
            return Option.some(Long.valueOf(idOrName.trim()));
        } catch (NumberFormatException e) {
            return Option.none();
        }
    }
}
