/*
 * Holds chainable settings for one panel read: whether entities are resolved, whether calculations
 * run, and which user the read runs as. Each with or without method changes one field and returns
 * the same instance.
 */
package com.dalralix.software.elements.api.content;

import com.atlassian.jira.user.ApplicationUser;

public final class ReadOptions {

    private boolean resolveEntities = false;

    private boolean calculate = false;

    private ApplicationUser user;

    public ReadOptions withEntities() {
        this.resolveEntities = true;
        return this;
    }

    public ReadOptions withoutEntities() {
        this.resolveEntities = false;
        return this;
    }

    public ReadOptions withCalculate() {
        this.calculate = true;
        return this;
    }

    public ReadOptions withoutCalculate() {
        this.calculate = false;
        return this;
    }

    /**
     * Security override is not a flag of its own. It clears the user, and isOverrideSecurity
     * reports true whenever the user is null. A fresh instance is therefore already in override
     * mode until withUser is given a non-null user.
     */
    public ReadOptions overrideSecurity() {
        this.user = null;
        return this;
    }

    public ReadOptions withUser(ApplicationUser user) {
        this.user = user;
        return this;
    }

    public boolean isResolveEntities() {
        return resolveEntities;
    }

    public boolean isCalculate() {
        return calculate;
    }

    public boolean isOverrideSecurity() {
        return this.user == null;
    }

    public ApplicationUser getUser() {
        return user;
    }

}
