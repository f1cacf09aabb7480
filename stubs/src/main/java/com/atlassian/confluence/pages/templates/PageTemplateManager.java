// Stand-in for the Confluence host type: page templates held in memory by id.
package com.atlassian.confluence.pages.templates;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public class PageTemplateManager {
    private final Map<Long, PageTemplate> templates = new ConcurrentHashMap<>();
    private final AtomicLong nextId = new AtomicLong(1);

    /** Returns the template with this id, or null. */
    public PageTemplate getPageTemplate(long id) {
        return templates.get(id);
    }

    /** Stores the template, giving it a new id when it has none yet. */
    public void savePageTemplate(PageTemplate template, PageTemplate oldTemplate) {
        if (template.getId() == 0) {
            template.setId(nextId.getAndIncrement());
        }
        templates.put(template.getId(), template);
    }

    public void removePageTemplate(PageTemplate template) {
        templates.remove(template.getId());
    }
}
