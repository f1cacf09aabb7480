/*
 * Sends each spreadsheet document operation to one of three stores, chosen by the container's type
 * and whether the container is new: the session store, the template store or the attachment store.
 * The constructor registers the instance with the event publisher, and destroy unregisters it. The
 * event handlers each run inside the transaction template. Template-create, page-from-template and
 * page-create events pass the entity body through a MacroReferencesUpdater, and the body is saved
 * only when the updater reports a change. Template removal deletes all template storage kept for
 * that template id.
 */
package com.dalralix.software.spreadsheets.service.persist;

import com.atlassian.confluence.content.render.xhtml.DefaultConversionContext;
import com.atlassian.confluence.content.render.xhtml.XhtmlException;
import com.atlassian.confluence.core.ConfluenceEntityObject;
import com.atlassian.confluence.core.DefaultSaveContext;
import com.atlassian.confluence.event.events.content.page.PageCreateFromTemplateEvent;
import com.atlassian.confluence.event.events.content.page.PageCreateEvent;
import com.atlassian.confluence.event.events.template.TemplateRemoveEvent;
import com.atlassian.confluence.event.events.template.TemplateUpdateEvent;
import com.atlassian.confluence.pages.AbstractPage;
import com.atlassian.confluence.pages.Page;
import com.atlassian.confluence.pages.PageManager;
import com.atlassian.confluence.pages.templates.PageTemplate;
import com.atlassian.confluence.pages.templates.PageTemplateManager;
import com.atlassian.confluence.user.ConfluenceUser;
import com.atlassian.confluence.xhtml.api.XhtmlContent;
import com.atlassian.event.api.EventListener;
import com.atlassian.event.api.EventPublisher;
import io.atlassian.fugue.Option;
import com.atlassian.renderer.RenderContext;
import com.atlassian.sal.api.transaction.TransactionTemplate;
import com.google.common.base.Strings;
import com.dalralix.software.spreadsheets.SpreadsheetException;
import com.dalralix.software.spreadsheets.macro.MacroParametersAccessor;
import com.dalralix.software.spreadsheets.service.ContainerContext;
import com.dalralix.software.spreadsheets.service.StorageReference;
import com.dalralix.software.spreadsheets.service.error.ErrorType;
import com.dalralix.software.spreadsheets.service.persist.updaters.MacroReferencesUpdater;
import com.dalralix.software.spreadsheets.utils.FileExtensions;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collection;
import java.util.List;

import org.apache.commons.io.IOUtils;
import org.apache.log4j.Logger;
import org.springframework.beans.factory.DisposableBean;

public class DocumentStoreServiceImpl implements DisposableBean, DocumentStoreService {

	private static final Logger LOGGER = Logger.getLogger(DocumentStoreServiceImpl.class);

	private final EventPublisher eventPublisher;
	private final AttachmentStore attachmentStore;
	private final TemplateStore templateStore;
	private final SessionStore sessionStore;
	private final XhtmlContent xhtmlContent;
	private final PageTemplateManager templateManager;
	private final MacroParametersAccessor macroParametersAccessor;
	private final PageManager pageManager;
	private final TransactionTemplate transactionTemplate;

	public DocumentStoreServiceImpl(EventPublisher eventPublisher,
									AttachmentStore attachmentStore,
									TemplateStore templateStore,
									SessionStore sessionStore,
									XhtmlContent xhtmlContent,
									PageTemplateManager templateManager,
									MacroParametersAccessor macroParametersAccessor,
									PageManager pageManager,
									TransactionTemplate transactionTemplate) {
		this.eventPublisher = eventPublisher;
		this.attachmentStore = attachmentStore;
		this.templateStore = templateStore;
		this.sessionStore =  sessionStore;
		this.xhtmlContent = xhtmlContent;
		this.templateManager = templateManager;
		this.macroParametersAccessor = macroParametersAccessor;
		this.pageManager = pageManager;
		this.transactionTemplate = transactionTemplate;

		// Registration happens here so the @EventListener methods receive events as soon as the
		// bean is built; destroy undoes it.
		this.eventPublisher.register(this);
	}

	@Override
	public void destroy() {
		eventPublisher.unregister(this);
	}

	@EventListener
	public void templateUpdateEvent(TemplateUpdateEvent event) {
		// we only want to handle create events here, not updates.
		if (event.getOldTemplate() == null || event.getOldTemplate().getId() == 0) {
			// An old template with id 0 counts as a creation as well, so an old template that was
			// never persisted does not block the rewrite.
			transactionTemplate.execute(() -> {
				PageTemplate template = event.getNewTemplate();
				updateNonLocalAttachments(template, template.getCreator());
				return null;
			});
		}
	}

	@EventListener
	public void pageFromTemplate(PageCreateFromTemplateEvent event) {
		// Every page built from a template is rewritten, with the page's creator as the acting
		// user.
		transactionTemplate.execute(() -> {
			updateNonLocalAttachments(event.getPage(), event.getPage().getCreator());
			return null;
		});
	}

	@EventListener
	public void templateRemoveEvent(TemplateRemoveEvent event) {
		transactionTemplate.execute(() -> {
			try {
				// Cleanup failures are only logged as a warning, so the exception does not leave
				// the listener.
				deleteUnusedDBDocuments(event.getTemplate());
			} catch (SpreadsheetException e) {
				LOGGER.warn("Unable to cleanup template store for template " + event.getTemplate() + ":" +
						e.getMessage());
			}
			return null;
		});
	}

	@EventListener
	public void pageCreated(PageCreateEvent event) {
		transactionTemplate.execute(() -> {
			try {
				// The page is fetched again through the page manager by its id, rather than using
				// the event's page object.
				Page page = pageManager.getPage(event.getPage().getId());
				updateNonLocalAttachments(page, page.getCreator());
			} catch (NumberFormatException ignored) {
				// ignored
			}
			return null;
		});
	}

	private DocumentStore getDocumentStore(StorageReference storageReference) {
		return getDocumentStore(storageReference.getContainerContext());
	}

	/**
	 * Examples: a TEMPLATE with isNew true goes to sessionStore, and with isNew false to
	 * templateStore. GLOBAL_TEMPLATE goes to templateStore whether new or not. Any other type,
	 * such as PAGE, goes to attachmentStore. isSessionStore and isTemplateStore repeat this
	 * mapping and must change with it.
	 */
	private DocumentStore getDocumentStore(ContainerContext containerContext) {
		switch (containerContext.getContainerType()) {
			case GLOBAL_BLUEPRINT:
			case BLUEPRINT:
				return sessionStore;
			case GLOBAL_TEMPLATE:
				return templateStore;
			case TEMPLATE:
				// new templates go to the session store, existing ones to the template store
				if (containerContext.isNew())
					return sessionStore;
				else
					return templateStore;
			default:
				return attachmentStore;
		}
	}

	@Override
	public List<Storage> getRecentStorage(ContainerContext containerContext, Collection<FileExtensions> fileTypeFilter)
			throws SpreadsheetException {
		return getDocumentStore(containerContext).getRecentStorage(containerContext, fileTypeFilter);
	}

	@Override
	public InputStream getStorageInputStream(Storage storage) throws SpreadsheetException {
		return getDocumentStore(storage.getContainerContext()).getStorageInputStream(storage);
	}

	@Override
	public Option<StorageReference> findStorageByName(FileName fileName,
													  ContainerContext containerContext)
			throws SpreadsheetException {
		return getDocumentStore(containerContext).findStorageByName(fileName, containerContext);
	}

	@Override
	public Option<Storage> getStorage(StorageReference storageReference) throws SpreadsheetException {
		// no document id: nothing to look up
		if (storageReference.getDocumentId() == null || storageReference.getDocumentId().length() == 0) {
			return Option.none();
		}
		// Only a non-empty document id reaches a store, so the stores never see an empty id here.
		return getDocumentStore(storageReference.getContainerContext()).getStorage(storageReference);
	}

	@Override
	public Storage createStorage(ContainerContext containerContext, FileName filename, String contentType,
								InputStream is, ConfluenceUser creator) throws SpreadsheetException {
		return getDocumentStore(containerContext)
				.createStorage(containerContext, filename, contentType, is, creator);
	}

	@Override
	public void updateStorageData(Storage storage, InputStream inputStream)
			throws SpreadsheetException {
		getDocumentStore(storage.getContainerContext()).updateStorageData(storage, inputStream);
	}

	@Override
	public StorageReference copyTo(StorageReference oldReference, ContainerContext targetContainerContext,
								 ConfluenceUser creator) throws SpreadsheetException {
		// The source is read from the store chosen by the old reference's context, which can
		// differ from the target's store. For example, a blueprint reference is read from
		// sessionStore and written to attachmentStore for a PAGE target.
		Option<Storage> storageResult = getDocumentStore(oldReference).getStorage(oldReference);
		if (storageResult.isEmpty())
			throw new SpreadsheetException(ErrorType.MISSING_DATA, "Missing attachment " + oldReference);
		Storage oldStorage = storageResult.get();
		// The whole content is buffered in memory before it is written. The target copy keeps the
		// old file name and content type. Try-with-resources closes the source stream.
		try (InputStream storageInputStream = getStorageInputStream(oldStorage)) {
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			IOUtils.copy(storageInputStream, bos);
			Storage newStorage = getDocumentStore(targetContainerContext)
					.createStorage(targetContainerContext, oldStorage.getFileName(),
							oldStorage.getContentType(), new ByteArrayInputStream(bos.toByteArray()), creator);
			return new StorageReference(newStorage);
		} catch (IOException e) {
			// A read or copy IOException is reported as INVALID_REQUEST.
			throw new SpreadsheetException(ErrorType.INVALID_REQUEST, "Error moving attachement: " + e.getMessage());
		}
	}

	@Override
	public boolean isSessionStore(StorageReference sref) {
		ContainerContext containerContext = sref.getContainerContext();
		switch (containerContext.getContainerType()) {
			case GLOBAL_BLUEPRINT:
			case BLUEPRINT:
				return true;
			case TEMPLATE:
				return containerContext.isNew();
			default:
				return false;
		}
	}

	@Override
	public boolean isTemplateStore(StorageReference sref) {
		// Returns true exactly when getDocumentStore would pick templateStore: GLOBAL_TEMPLATE, or
		// a TEMPLATE that is not new.
		ContainerContext containerContext = sref.getContainerContext();
		switch (containerContext.getContainerType()) {
			case GLOBAL_TEMPLATE:
				return true;
			case TEMPLATE:
				return !containerContext.isNew();
			default:
				return false;
		}
	}

	@Override
	public void deleteDocument(StorageReference storageReference) throws SpreadsheetException {
		// Deletion goes to the store selected by the reference's container context, like every
		// other routed operation.
		getDocumentStore(storageReference.getContainerContext()).deleteStorage(storageReference);
	}

	private void deleteUnusedDBDocuments(PageTemplate template) throws SpreadsheetException {
		// A null template, or one with id 0, has no stored documents keyed to it, so nothing is
		// deleted.
		if (template == null || template.getId() == 0)
			return;
		ContainerContext.ContainerType type = ContainerContext.ContainerType.TEMPLATE;
		if (template.isGlobalPageTemplate())
			type = ContainerContext.ContainerType.GLOBAL_TEMPLATE;
		// Template storage is keyed by the template id as a decimal string, so template 42 clears
		// everything under "42" for its TEMPLATE or GLOBAL_TEMPLATE type.
		templateStore.deleteAllTemplateStorage(Long.toString(template.getId()), type);
	}

	/**
	 * Update the spreadsheet macro references in the body of the given page / template and save it if changed
	 */
	private void updateNonLocalAttachments(ConfluenceEntityObject object, ConfluenceUser currentUser) {
		// Guards the event paths, since the handlers pass the event's entity along without
		// checking it.
		if (object == null) {
			return;
		}
		DefaultConversionContext context = new DefaultConversionContext(new RenderContext());
		try {
			// The updater receives this service, plus a non-new container context for the object,
			// so rewritten references belong to this page or template. getContainerContext runs
			// before the body is read, so an unsupported object type ends in a logged
			// SpreadsheetException.
			MacroReferencesUpdater updater = new MacroReferencesUpdater(this,
					macroParametersAccessor, getContainerContext(object), currentUser);
			String entityBody = getEntityBody(object);
			// verify that we've got a body to convert
			if (Strings.nullToEmpty(entityBody).trim().length() == 0) {
				return;
			}
			// updateMacroDefinitions applies the updater to each macro definition in the body and
			// returns the rewritten body.
			String result = xhtmlContent.updateMacroDefinitions(entityBody, context, updater);
			// Saving only on a reported change avoids writing an unchanged page or template.
			if (updater.hasChangeToSave()) {
				saveEntityBody(object, result);
			}
		} catch (XhtmlException e) {
			// Both failure kinds are logged and swallowed, so a failed rewrite leaves the body as
			// it was and does not abort event handling.
			LOGGER.error("Unable to update template/page spreadsheets content after create:" + e.getMessage(), e);
		} catch (SpreadsheetException e) {
			LOGGER.error("Unable to update  template/page spreadsheets content after create:" + e.getMessage(), e);
		}
	}

	/**
	 * The context is always marked not new, and the id is the entity id as a string. Any
	 * AbstractPage maps to PAGE, a PageTemplate maps to GLOBAL_TEMPLATE or TEMPLATE by its global
	 * flag, and any other object is rejected with INVALID_REQUEST.
	 */
	private ContainerContext getContainerContext(ConfluenceEntityObject object) throws SpreadsheetException {
		ContainerContext containerContext = new ContainerContext();
		containerContext.setNew(false);
		containerContext.setContainerId(Long.toString(object.getId()));
		if (object instanceof AbstractPage) {
			containerContext.setContainerType(ContainerContext.ContainerType.PAGE);
		} else if (object instanceof PageTemplate) {
			if (((PageTemplate) object).isGlobalPageTemplate()) {
				containerContext.setContainerType(ContainerContext.ContainerType.GLOBAL_TEMPLATE);
			} else {
				containerContext.setContainerType(ContainerContext.ContainerType.TEMPLATE);
			}
		} else {
			throw new SpreadsheetException(ErrorType.INVALID_REQUEST, "Invalid container type for content update");
		}
		return containerContext;
	}

	/**
	 * Returns null for types other than AbstractPage and PageTemplate; the caller treats null as
	 * an empty body.
	 */
	private String getEntityBody(ConfluenceEntityObject object) {
		if (object instanceof AbstractPage) {
			return ((AbstractPage) object).getBodyAsString();
		} else if (object instanceof PageTemplate) {
			return ((PageTemplate) object).getContent();
		} else {
			return null;
		}
	}

	private void saveEntityBody(ConfluenceEntityObject object, String body) {
		// The new body is set on the object itself before saving, so the caller's instance
		// reflects the rewrite.
		if (object instanceof AbstractPage) {
			((AbstractPage) object).setBodyAsString(body);
			// Autowatch and events are suppressed, so saving the rewritten body publishes no
			// content events and adds no watchers.
			DefaultSaveContext defaultSaveContext = (new DefaultSaveContext.Builder())
					.suppressAutowatch(true)
					.suppressEvents(true)
					.build();
			pageManager.saveContentEntity((AbstractPage) object, defaultSaveContext);
		} else if (object instanceof PageTemplate) {
			((PageTemplate) object).setContent(body);
			// Templates are saved through the template manager instead of the page manager used
			// for pages.
			templateManager.savePageTemplate((PageTemplate) object, null);
		}
	}

}
