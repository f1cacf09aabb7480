// Stand-in for the Confluence host type: published when a page is created from a template.
package com.atlassian.confluence.event.events.content.page;

import com.atlassian.confluence.pages.Page;

public class PageCreateFromTemplateEvent {
    private final Page page;

    public PageCreateFromTemplateEvent(Page page) {
        this.page = page;
    }

    public Page getPage() {
        return page;
    }
}
