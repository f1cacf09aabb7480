// Stand-in for the Confluence host type: attachment data held in memory, latest version per attachment.
package com.atlassian.confluence.pages;

import com.atlassian.confluence.core.ContentEntityObject;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

public class AttachmentManager {
    /** Latest data by attachment id, in the order of the last save (oldest first). */
    private final Map<Long, byte[]> data = new LinkedHashMap<>();
    private final Map<Long, Attachment> attachments = new LinkedHashMap<>();
    private final AtomicLong nextId = new AtomicLong(1);

    /**
     * Stores the data as the attachment's latest version; with a previous version the version number
     * goes up by one. A new attachment gets an id.
     */
    public synchronized void saveAttachment(Attachment attachment, Attachment previousVersion, InputStream inputStream)
            throws IOException {
        byte[] bytes = inputStream.readAllBytes();
        if (attachment.getId() == 0) {
            attachment.setId(nextId.getAndIncrement());
        }
        if (previousVersion != null) {
            attachment.setVersion(previousVersion.getVersion() + 1);
        }
        attachment.setFileSize(bytes.length);
        attachments.remove(attachment.getId());
        attachments.put(attachment.getId(), attachment);
        data.put(attachment.getId(), bytes);
    }

    public List<Attachment> getLatestVersionsOfAttachments(ContentEntityObject content) {
        return new ArrayList<>(content.getAttachments());
    }

    /** Returns the content's attachment with this file name, or null. */
    public Attachment getAttachment(ContentEntityObject content, String fileName) {
        for (Attachment attachment : content.getAttachments()) {
            if (fileName.equals(attachment.getFileName())) {
                return attachment;
            }
        }
        return null;
    }

    /** Returns the attachment with this id, or null. */
    public synchronized Attachment getAttachment(long id) {
        return attachments.get(id);
    }

    public synchronized InputStream getAttachmentData(Attachment attachment) {
        byte[] bytes = data.get(attachment.getId());
        return bytes == null ? null : new ByteArrayInputStream(bytes);
    }

    public synchronized void removeAttachmentFromServer(Attachment attachment) {
        attachments.remove(attachment.getId());
        data.remove(attachment.getId());
        if (attachment.getContainer() != null) {
            attachment.getContainer().getAttachments().remove(attachment);
        }
    }

    /** Every stored attachment, the most recently saved first (for the search stand-in). */
    public synchronized List<Attachment> getRecentlySavedAttachments() {
        List<Attachment> result = new ArrayList<>(attachments.values());
        Collections.reverse(result);
        return result;
    }
}
