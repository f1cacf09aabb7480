// Stand-in for the Confluence host type: drafts, kept in the shared ContentEntityManager.
package com.atlassian.confluence.pages;

import com.atlassian.confluence.core.ContentEntityManager;
import com.atlassian.confluence.core.ContentEntityObject;

public class DraftManager {
    private final ContentEntityManager contentEntityManager;

    public DraftManager(ContentEntityManager contentEntityManager) {
        this.contentEntityManager = contentEntityManager;
    }

    /** Returns the draft with this id, or null. */
    public Draft getDraft(long id) {
        ContentEntityObject content = contentEntityManager.getById(id);
        return content instanceof Draft ? (Draft) content : null;
    }
}
