package com.dalralix.software.spreadsheets.service.persist;

import com.atlassian.confluence.user.ConfluenceUser;
import io.atlassian.fugue.Option;
import com.dalralix.software.spreadsheets.SpreadsheetException;
import com.dalralix.software.spreadsheets.service.ContainerContext;
import com.dalralix.software.spreadsheets.service.StorageReference;
import com.dalralix.software.spreadsheets.utils.FileExtensions;

import java.io.InputStream;
import java.util.Collection;
import java.util.List;

/**
 * Facade over the document stores that routes each call by the container type of the context or
 * reference.
 */
public interface DocumentStoreService {
	/**
	 * Retrieves a list of all documents of the given container
	 *
	 * @param fileTypeFilter     list of acceptable file extensions for filtering
	 * @param containerContext   the container
	 */
	List<Storage> getRecentStorage(ContainerContext containerContext, Collection<FileExtensions> fileTypeFilter)
			throws SpreadsheetException;

	/**
	 * Returns an input stream on the content of the given storage; the caller closes it.
	 */
	InputStream getStorageInputStream(Storage storage) throws SpreadsheetException;

	/**
	 * Retrieve an attachment
	 *
	 * @param storageReference the storage reference
	 */
	Option<Storage> getStorage(StorageReference storageReference) throws SpreadsheetException;

	/**
	 * Create the attachment for the given container context and the given filename.
	 *
	 * @param containerContext   the container context
	 * @param fileName           the filename to save in the attachment store
	 * @param contentType        the content type
	 */
	Storage createStorage(ContainerContext containerContext, FileName fileName, String contentType,
						InputStream is, ConfluenceUser creator) throws SpreadsheetException;

	/**
	 * Update the attachment with the given stream content; the attachment MUST already exist.
	 */
	void updateStorageData(Storage storage, InputStream content) throws SpreadsheetException;

	/**
	 * Return true if the reference belongs to the session store
	 * (for blueprint attachments and new templates)
	 */
	boolean isSessionStore(StorageReference sref);

	/**
	 * Return true if the reference belongs to the template store
	 * (for global templates and existing templates)
	 */
	boolean isTemplateStore(StorageReference sref);

	/**
	 * Copies the existing attachment to the new container context.
	 */
	StorageReference copyTo(StorageReference oldReference, ContainerContext targetContainerContext,
						  ConfluenceUser creator) throws SpreadsheetException;

	/**
	 * Deletes the given attachment
	 *
	 * @param storageReference the reference to the document to delete
	 */
	void deleteDocument(StorageReference storageReference) throws SpreadsheetException;

	/**
	 * Check if an attachment exists with the given name.
	 *
	 * @param fileName         the file name to search
	 * @param containerContext the container context
	 */
	Option<StorageReference> findStorageByName(FileName fileName, ContainerContext containerContext)
			throws SpreadsheetException;

}
