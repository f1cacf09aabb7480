// Stand-in for the Confluence host type: the kinds of content a search can ask for.
package com.atlassian.confluence.search.service;

/**
 * Only ATTACHMENT in this stub; Confluence lists every content type, such as PAGE and BLOG.
 */
public enum ContentTypeEnum {
    ATTACHMENT("attachment");

    private final String typeName;

    ContentTypeEnum(String typeName) {
        this.typeName = typeName;
    }

    public String getTypeName() {
        return typeName;
    }
}
