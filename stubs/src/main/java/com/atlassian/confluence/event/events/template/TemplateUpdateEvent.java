// Stand-in for the Confluence host type: published when a template is saved (no old template: just created).
package com.atlassian.confluence.event.events.template;

import com.atlassian.confluence.pages.templates.PageTemplate;

public class TemplateUpdateEvent {
    private final PageTemplate oldTemplate;
    private final PageTemplate newTemplate;

    public TemplateUpdateEvent(PageTemplate oldTemplate, PageTemplate newTemplate) {
        this.oldTemplate = oldTemplate;
        this.newTemplate = newTemplate;
    }

    public PageTemplate getOldTemplate() {
        return oldTemplate;
    }

    public PageTemplate getNewTemplate() {
        return newTemplate;
    }
}
