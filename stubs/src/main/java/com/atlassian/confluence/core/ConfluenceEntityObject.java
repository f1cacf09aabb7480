// Stand-in for the Confluence host type: the id and creator every stored entity has.
package com.atlassian.confluence.core;

import com.atlassian.confluence.user.ConfluenceUser;

public abstract class ConfluenceEntityObject {
    private long id;
    private ConfluenceUser creator;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public ConfluenceUser getCreator() {
        return creator;
    }

    public void setCreator(ConfluenceUser creator) {
        this.creator = creator;
    }
}
