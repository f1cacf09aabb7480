// Stand-in for the Confluence host type: searches the recently saved attachments, newest first.
package com.atlassian.confluence.search.v2;

import com.atlassian.confluence.pages.AttachmentManager;
import com.atlassian.confluence.search.service.ContentTypeEnum;

import java.util.List;
import java.util.stream.Collectors;

public class SearchManager {
    private final AttachmentManager attachmentManager;

    public SearchManager(AttachmentManager attachmentManager) {
        this.attachmentManager = attachmentManager;
    }

    public SearchResults search(ISearch search) throws InvalidSearchException {
        if (search.getStartOffset() < 0 || search.getLimit() < 0) {
            throw new InvalidSearchException("Negative offset or limit");
        }
        // This stub finds only attachments, taken from the attachment manager's recent list;
        // Confluence searches its index for every requested content type.
        if (search.getContentTypes() == null || !search.getContentTypes().contains(ContentTypeEnum.ATTACHMENT)) {
            return new SearchResults(List.of());
        }
        return new SearchResults(attachmentManager.getRecentlySavedAttachments().stream()
                .skip(search.getStartOffset()).limit(search.getLimit())
                .map(attachment -> new SearchResult(ContentTypeEnum.ATTACHMENT.getTypeName(), attachment.getId()))
                .collect(Collectors.toList()));
    }
}
