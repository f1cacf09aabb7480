package com.dalralix.software.spreadsheets.service.persist;

import com.atlassian.confluence.core.ContentEntityObject;
import com.atlassian.confluence.pages.DraftManager;
import com.atlassian.confluence.pages.PageManager;
import com.atlassian.confluence.pages.templates.PageTemplate;
import com.atlassian.confluence.pages.templates.PageTemplateManager;
import com.google.common.base.Strings;
import com.dalralix.software.spreadsheets.SpreadsheetException;
import com.dalralix.software.spreadsheets.service.ContainerContext;
import com.dalralix.software.spreadsheets.service.error.ErrorType;
import com.dalralix.software.spreadsheets.service.error.SpreadsheetError;

/**
 * Resolves a container context to its Confluence content: a page, blog post or draft, or a page
 * template for existing templates.
 */
public class ConfluenceContentService {
	private static final String NOT_FOUND = "' not found";
	private final PageManager pageManager;
	private final DraftManager draftManager;
	private final PageTemplateManager pageTemplateManager;

	public ConfluenceContentService(PageManager pageManager, DraftManager draftManager,
			PageTemplateManager pageTemplateManager) {
		this.pageManager = pageManager;
		this.draftManager = draftManager;
		this.pageTemplateManager = pageTemplateManager;
	}

	/**
	 * Converts a string object ID to a long
	 *
	 * @param contentId the id to convert
	 * @return a valid long to use as an ID; throws a SpreadsheetException if the id is missing or invalid
	 */
	private long getLongId(String contentId) throws SpreadsheetException {
		// Null and blank ids both end up here as the empty string, so both give "Missing content
		// ID"; surrounding spaces are dropped before parsing, e.g. " 42 " gives 42.
		String contentIdString = Strings.nullToEmpty(contentId).trim();
		if (contentIdString.length() == 0) {
			throw new SpreadsheetException(SpreadsheetError.build(ErrorType.INVALID_REQUEST, "Missing content ID"));
		}
		try {
			// Non-numeric text or values beyond the long range throw NumberFormatException,
			// reported as an invalid content ID.
			return Long.parseLong(contentIdString);
		} catch (NumberFormatException e) {
			throw new SpreadsheetException(
					SpreadsheetError.build(ErrorType.INVALID_REQUEST, "Invalid content ID '" + contentIdString + "'"));
		}
	}

	/**
	 * Lookup order is page, then blog post, then draft; the first non-null wins, and null is
	 * returned when none of the three matches the id.
	 */
	private ContentEntityObject getDraftOrPageOrBlog(long contentId) throws SpreadsheetException {
		ContentEntityObject content = getPage(contentId);
		if (content == null) {
			content = getBlogPost(contentId);
		}
		if (content == null) {
			content = getDraft(contentId);
		}
		return content;
	}

	/**
	 * A ClassCastException from the manager is turned into a MISSING_DATA error, so content of an
	 * unexpected kind reads as not found rather than as a crash.
	 */
	private ContentEntityObject getDraft(long contentId) throws SpreadsheetException {
		try {
			return draftManager.getDraft(contentId);
		} catch (ClassCastException e) {
			e.printStackTrace();
			throw new SpreadsheetException(
					SpreadsheetError.build(ErrorType.MISSING_DATA, "Draft '" + contentId + NOT_FOUND));
		}
	}

	private ContentEntityObject getBlogPost(long contentId) throws SpreadsheetException {
		try {
			return pageManager.getBlogPost(contentId);
		} catch (ClassCastException e) {
			throw new SpreadsheetException(
					SpreadsheetError.build(ErrorType.MISSING_DATA, "BlogPost '" + contentId + NOT_FOUND));
		}
	}

	private ContentEntityObject getPage(long contentId) throws SpreadsheetException {
		try {
			return pageManager.getPage(contentId);
		} catch (ClassCastException e) {
			throw new SpreadsheetException(
					SpreadsheetError.build(ErrorType.MISSING_DATA, "Page '" + contentId + NOT_FOUND));
		}
	}

	/**
	 * Any runtime failure from the template manager is reported as MISSING_DATA for that template
	 * id.
	 */
	private PageTemplate getTemplate(long contentId) throws SpreadsheetException {
		try {
			return pageTemplateManager.getPageTemplate(contentId);
		} catch (RuntimeException e) {
			throw new SpreadsheetException(
					SpreadsheetError.build(ErrorType.MISSING_DATA, "Page template '" + contentId + NOT_FOUND));
		}
	}

	/**
	 * @param containerContext the container that owns the content
	 * @return the template/page/blog post/draft for the given container context and container id;
	 * or null for blueprints and new templates
	 */
	public Object getRawContent(ContainerContext containerContext) throws SpreadsheetException {
		String contentId = containerContext.getContainerId();
		// New templates and blueprints have no stored entity yet, so no id is parsed for them;
		// other new containers, such as pages being drafted, are looked up like existing ones.
		if (containerContext.isNew()) {
			switch (containerContext.getContainerType()) {
			case TEMPLATE:
			case GLOBAL_TEMPLATE:
			case BLUEPRINT:
			case GLOBAL_BLUEPRINT:
				return null;
			default:
				return getDraftOrPageOrBlog(getLongId(contentId));
			}
		} else {
			switch (containerContext.getContainerType()) {
			case TEMPLATE:
			case GLOBAL_TEMPLATE:
				// Only existing templates resolve to a PageTemplate, so callers must handle a
				// return that is not a ContentEntityObject.
				return getTemplate(getLongId(contentId));
			case BLUEPRINT:
			case GLOBAL_BLUEPRINT:
				return null;
			default:
				return getDraftOrPageOrBlog(getLongId(contentId));
			}
		}
	}

	/**
	 * @param containerContext the container that owns the content
	 * @return the page/blog post/draft for the given container context and container id; or null if template
	 */
	public ContentEntityObject getContentEntityObject(ContainerContext containerContext) throws SpreadsheetException {
		// Templates and blueprints are no page, blog post or draft, so no id is looked up for them.
		if (containerContext.isTemplate() || containerContext.isBlueprint()) {
			return null;
		} else {
			String contentId = containerContext.getContainerId();
			return getDraftOrPageOrBlog(getLongId(contentId));
		}
	}

}
