// Stand-in for the Confluence host type: the hits of a search, in order.
package com.atlassian.confluence.search.v2;

import java.util.Iterator;
import java.util.List;

public class SearchResults implements Iterable<SearchResult> {
    private final List<SearchResult> results;

    public SearchResults(List<SearchResult> results) {
        this.results = results;
    }

    @Override
    public Iterator<SearchResult> iterator() {
        return results.iterator();
    }
}
