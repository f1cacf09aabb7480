// Stand-in for the Confluence host type: the in-memory store of all content (pages, blog posts, drafts) by id.
package com.atlassian.confluence.core;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public class ContentEntityManager {
    private final Map<Long, ContentEntityObject> contents = new ConcurrentHashMap<>();
    private final AtomicLong nextId = new AtomicLong(1);

    /** Returns the content with this id, or null. */
    public ContentEntityObject getById(long id) {
        return contents.get(id);
    }

    /** Stores the content, giving it a new id when it has none yet. */
    public void saveContentEntity(ContentEntityObject content, DefaultSaveContext saveContext) {
        if (content.getId() == 0) {
            content.setId(nextId.getAndIncrement());
        }
        contents.put(content.getId(), content);
    }
}
