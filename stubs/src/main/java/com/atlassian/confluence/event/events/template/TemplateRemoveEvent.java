// Stand-in for the Confluence host type: published when a template is removed.
package com.atlassian.confluence.event.events.template;

import com.atlassian.confluence.pages.templates.PageTemplate;

public class TemplateRemoveEvent {
    private final PageTemplate template;

    public TemplateRemoveEvent(PageTemplate template) {
        this.template = template;
    }

    public PageTemplate getTemplate() {
        return template;
    }
}
