/*
 * Immutable reference to an issue, either by numeric id or by key. Each private constructor sets
 * exactly one of the two, and the factories refuse null.
 */
package com.dalralix.software.elements.api.model;

public class IssueRef {

    private final Long id;

    private final String key;

    private IssueRef(final Long id) {
        this.id = id;
        this.key = null;
    }

    private IssueRef(final String key) {
        this.id = null;
        this.key = key;
    }

    public static IssueRef byId(final Long id) {
        if (id == null) {
            throw new IllegalArgumentException("id must not be null");
        }

        return new IssueRef(id);
    }

    public static IssueRef byKey(final String key) {
        if (key == null) {
            throw new IllegalArgumentException("key must not be null");
        }

        return new IssueRef(key);
    }

    public Long getId() {
        return id;
    }

    public String getKey() {
        return key;
    }

    /**
     * Shows the id when present, otherwise the key. For example, byKey("ABC-1") prints "key=ABC-1"
     * and byId(10L) prints "id=10".
     */
    @Override
    public String toString() {
        return id != null ? "id=" + id : "key=" + key;
    }
}
