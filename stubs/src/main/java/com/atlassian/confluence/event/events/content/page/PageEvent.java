// Stand-in for the Confluence host type: the base of the page events (created, updated, viewed, moved, removed).
package com.atlassian.confluence.event.events.content.page;

import com.atlassian.confluence.pages.Page;

public class PageEvent {
    private final Page page;

    public PageEvent(Page page) {
        this.page = page;
    }

    public Page getPage() {
        return page;
    }
}
