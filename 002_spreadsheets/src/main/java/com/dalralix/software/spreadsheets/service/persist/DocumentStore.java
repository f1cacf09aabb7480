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
 * One backing store for spreadsheet documents; DocumentStoreServiceImpl picks an implementation
 * per container type.
 */
public interface DocumentStore {
	/**
	 * Retrieves a list of all documents of the given container
	 *
	 * @param fileTypeFilter     list of acceptable file extensions for filtering
	 * @param containerContext   the container
	 */
	List<Storage> getRecentStorage(ContainerContext containerContext, Collection<FileExtensions> fileTypeFilter)
			throws SpreadsheetException;

	/**
	 * Return the storage for the given reference, if any
	 */
	Option<Storage> getStorage(StorageReference storageReference) throws SpreadsheetException;

	/**
	 * Return an input stream on the content of the given storage
	 */
	InputStream getStorageInputStream(Storage storage) throws SpreadsheetException;

	/**
	 * Create the attachment for the given container context and the given filename.
	 *
	 * @param containerContext   the container where to save it
	 * @param filename           the file Name
	 * @param contentType        the content type
	 */
	Storage createStorage(ContainerContext containerContext, FileName filename, String contentType,
						InputStream is, ConfluenceUser creator) throws SpreadsheetException;

	/**
	 * Update the attachment with the given stream content; the attachment MUST already exist.
	 */
	void updateStorageData(Storage storage, InputStream inputStream)
			throws SpreadsheetException;

	/**
	 * Delete the existing attachment.
	 */
	void deleteStorage(StorageReference storageReference)
			throws SpreadsheetException;

	/**
	 * Retrieve an attachment by container and name.
	 *
	 * @param fileName         the file name to search
	 * @param containerContext the container context
	 */
	Option<StorageReference> findStorageByName(FileName fileName, ContainerContext containerContext)
			throws SpreadsheetException;
}
