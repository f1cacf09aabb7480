// Stand-in for the Confluence host type: a piece of content with a title, a storage-format body and attachments.
package com.atlassian.confluence.core;

import com.atlassian.confluence.pages.Attachment;

import java.util.ArrayList;
import java.util.List;

public abstract class ContentEntityObject extends ConfluenceEntityObject {
    private String title;
    private String bodyAsString;
    private final List<Attachment> attachments = new ArrayList<>();

    public String getIdAsString() {
        return Long.toString(getId());
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBodyAsString() {
        return bodyAsString;
    }

    public void setBodyAsString(String bodyAsString) {
        this.bodyAsString = bodyAsString;
    }

    /** The live list of this content's attachments (latest versions). */
    public List<Attachment> getAttachments() {
        return attachments;
    }

    public void addAttachment(Attachment attachment) {
        attachments.add(attachment);
    }
}
