// Stand-in for the Confluence host type: builds the search for recently updated content.
package com.atlassian.confluence.search.service;

import com.atlassian.confluence.search.v2.ISearch;

public class PredefinedSearchBuilder {

    public ISearch buildRecentUpdateSearch(RecentUpdateQueryParameters parameters, int startOffset, int limit) {
        return new ISearch(parameters.getContentTypes(), startOffset, limit);
    }
}
