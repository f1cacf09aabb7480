// Stand-in for the Confluence host type: published when a page is created.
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
