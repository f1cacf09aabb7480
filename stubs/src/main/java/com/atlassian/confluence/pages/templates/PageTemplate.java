// Stand-in for the Confluence host type: a page template (global when it belongs to no space).
package com.atlassian.confluence.pages.templates;

import com.atlassian.confluence.core.ConfluenceEntityObject;

public class PageTemplate extends ConfluenceEntityObject {
    private String title;
    private String content;
    private boolean globalPageTemplate;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean isGlobalPageTemplate() {
        return globalPageTemplate;
    }

    public void setGlobalPageTemplate(boolean globalPageTemplate) {
        this.globalPageTemplate = globalPageTemplate;
    }
}
