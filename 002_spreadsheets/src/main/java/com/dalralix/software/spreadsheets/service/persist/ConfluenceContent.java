/*
 * Wraps either a Confluence content object or a page template, so callers can pass one type for
 * both. The private constructors and the two factories set one field and leave the other null, and
 * no setters exist. getContent and getTitle prefer the content object, fall back to the template,
 * and getTitle returns an empty string when both are null. A null argument to a factory leaves
 * both fields null, so isContent and isTemplate are then both false.
 */
package com.dalralix.software.spreadsheets.service.persist;

import com.atlassian.confluence.core.ContentEntityObject;
import com.atlassian.confluence.pages.templates.PageTemplate;

/**
 * Class, kind of union to wrap templates and content
 *
 */
public class ConfluenceContent {
    private ContentEntityObject contentEntityObject;
    private PageTemplate pageTemplate;

    private ConfluenceContent(ContentEntityObject contentEntityObject) {
        this.contentEntityObject = contentEntityObject;
    }

    private ConfluenceContent(PageTemplate pageTemplate) {
        this.pageTemplate = pageTemplate;
    }

    public static ConfluenceContent fromContent(ContentEntityObject contentEntityObject) {
        return new ConfluenceContent(contentEntityObject);
    }

    public static ConfluenceContent fromTemplate(PageTemplate pageTemplate) {
        return new ConfluenceContent(pageTemplate);
    }

    public ContentEntityObject getContentEntityObject() {
        return contentEntityObject;
    }

    public PageTemplate getPageTemplate() {
        return pageTemplate;
    }

    /**
     * Returns the content object when set, otherwise the template, which may be null.
     */
    public Object getContent() {
        if (contentEntityObject != null) {
            return contentEntityObject;
        } else {
            return pageTemplate;
        }
    }

    public boolean isTemplate() {
        return pageTemplate != null;
    }

    public boolean isContent() {
        return contentEntityObject != null;
    }

    /**
     * Gives the title of whichever object is set, or an empty string when neither is set.
     */
    public String getTitle() {
        if (contentEntityObject != null) {
            return contentEntityObject.getTitle();
        } else if (pageTemplate != null) {
            return pageTemplate.getTitle();
        } else {
            return "";
        }
    }

}
