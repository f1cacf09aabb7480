// Stand-in for the Confluence host type: a search of recently updated content, with paging.
package com.atlassian.confluence.search.v2;

import com.atlassian.confluence.search.service.ContentTypeEnum;

import java.util.Set;

public class ISearch {
    private final Set<ContentTypeEnum> contentTypes;
    private final int startOffset;
    private final int limit;

    public ISearch(Set<ContentTypeEnum> contentTypes, int startOffset, int limit) {
        this.contentTypes = contentTypes;
        this.startOffset = startOffset;
        this.limit = limit;
    }

    public Set<ContentTypeEnum> getContentTypes() {
        return contentTypes;
    }

    public int getStartOffset() {
        return startOffset;
    }

    public int getLimit() {
        return limit;
    }
}
