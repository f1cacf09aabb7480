/*
 * Collects chainable settings for one panel write: the writing user, a security override flag, and
 * overwrite, entity and mandatory checks. Every setter stores its argument and returns this same
 * instance. All flags start false and the writer starts null.
 */
package com.dalralix.software.elements.api.content;

import com.atlassian.jira.user.ApplicationUser;

public class WriteOptions {

    private boolean entityCheck = false;

    private boolean overwrite = false;

    private boolean mandatoryCheck = false;

    private ApplicationUser writer;

    /**
     * Unlike ReadOptions, the security override here is a separate flag and does not depend on
     * whether a writer is set.
     */
    private boolean overrideSecurity;

    public WriteOptions withWriter(ApplicationUser user) {
        this.writer = user;
        return this;
    }

    /**
     * The default writer is represented as a null writer, so getWriter returns null after this
     * call.
     */
    public WriteOptions withDefaultWriter() {
        return this.withWriter(null);
    }

    public WriteOptions withOverrideSecurity(final boolean overrideSecurity) {
        this.overrideSecurity = overrideSecurity;
        return this;
    }

    public ApplicationUser getWriter() {
        return writer;
    }

    public boolean isOverrideSecurity() {
        return overrideSecurity;
    }

    public WriteOptions withOverwrite(boolean overwrite) {
        this.overwrite = overwrite;
        return this;
    }

    public boolean isOverwrite() {
        return this.overwrite;
    }

    public WriteOptions withEntityCheck(boolean entityCheck) {
        this.entityCheck = entityCheck;
        return this;
    }

    public boolean isEntityCheck() {
        return this.entityCheck;
    }

    public WriteOptions withMandatoryCheck(boolean mandatoryCheck) {
        this.mandatoryCheck = mandatoryCheck;
        return this;
    }

    public boolean isMandatoryCheck() {
        return this.mandatoryCheck;
    }

}
