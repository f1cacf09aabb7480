// Stand-in for the Confluence host type: what a recently-updated search asks for.
package com.atlassian.confluence.search.service;

import com.atlassian.confluence.user.ConfluenceUser;

import java.util.List;
import java.util.Set;

public class RecentUpdateQueryParameters {
    private final Set<ContentTypeEnum> contentTypes;

    /** The user, labels and space keys narrow nothing in the in-memory host; only the content types count. */
    public RecentUpdateQueryParameters(ConfluenceUser user, List<String> labels, Set<String> spaceKeys,
                                       Set<ContentTypeEnum> contentTypes) {
        this.contentTypes = contentTypes;
    }

    public Set<ContentTypeEnum> getContentTypes() {
        return contentTypes;
    }
}
