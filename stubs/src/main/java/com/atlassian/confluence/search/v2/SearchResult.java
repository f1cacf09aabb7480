// Stand-in for the Confluence host type: one hit of a search, its content type and id.
package com.atlassian.confluence.search.v2;

public class SearchResult {
    private final String type;
    private final long id;

    public SearchResult(String type, long id) {
        this.type = type;
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public long getId() {
        return id;
    }
}
