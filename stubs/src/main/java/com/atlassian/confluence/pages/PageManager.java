// Stand-in for the Confluence host type: pages and blog posts, kept in the shared ContentEntityManager.
package com.atlassian.confluence.pages;

import com.atlassian.confluence.core.ContentEntityManager;
import com.atlassian.confluence.core.ContentEntityObject;
import com.atlassian.confluence.core.DefaultSaveContext;

public class PageManager {
    private final ContentEntityManager contentEntityManager;

    public PageManager(ContentEntityManager contentEntityManager) {
        this.contentEntityManager = contentEntityManager;
    }

    /** Returns the page with this id, or null when there is none or the id belongs to other content. */
    public Page getPage(long id) {
        ContentEntityObject content = contentEntityManager.getById(id);
        return content instanceof Page ? (Page) content : null;
    }

    public BlogPost getBlogPost(long id) {
        ContentEntityObject content = contentEntityManager.getById(id);
        return content instanceof BlogPost ? (BlogPost) content : null;
    }

    public void saveContentEntity(ContentEntityObject content, DefaultSaveContext saveContext) {
        contentEntityManager.saveContentEntity(content, saveContext);
    }
}
