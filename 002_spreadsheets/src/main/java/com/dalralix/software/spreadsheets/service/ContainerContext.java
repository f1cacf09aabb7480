/*
 * Identifies the Confluence container a workbook lives in by id, type and whether it is new, and
 * classifies the type through predicates that the permission checks use. The nested enum maps each
 * type to a lower camel string. Gson uses that string through SerializedName, and the
 * case-insensitive fromValue lookup uses it too. Equality and hashing cover all three fields, so
 * contexts can serve as map keys or be compared inside storage references.
 */
package com.dalralix.software.spreadsheets.service;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

public class ContainerContext {

    private String containerId;
    private ContainerType containerType;
    private boolean isNew;

    public ContainerContext() {
    }

    /**
     * Copy constructor; a null source leaves the defaults of a null id, a null type and false.
     */
    public ContainerContext(ContainerContext containerContext) {
        if (containerContext != null) {
            this.isNew = containerContext.isNew();
            this.containerId = containerContext.getContainerId();
            this.containerType = containerContext.getContainerType();
        }
    }

    public ContainerContext(String containerId, ContainerType containerType, boolean isNew) {
        this.containerId = containerId;
        this.containerType = containerType;
        this.isNew = isNew;
    }

    public String getContainerId() {
        return containerId;
    }

    public void setContainerId(String containerId) {
        this.containerId = containerId;
    }

    public ContainerType getContainerType() {
        return containerType;
    }

    public void setContainerType(ContainerType containerType) {
        this.containerType = containerType;
    }

    public boolean isNew() {
        return this.isNew;
    }

    public void setNew(boolean aNew) {
        isNew = aNew;
    }

    /**
     * True for both plain and global templates; BLOGPOST, PAGE and a null type all give false.
     */
    public boolean isTemplate() {
        return (this.containerType == ContainerType.TEMPLATE || this.containerType == ContainerType.GLOBAL_TEMPLATE);
    }

    public boolean isBlueprint() {
        return (this.containerType == ContainerType.BLUEPRINT || this.containerType == ContainerType.GLOBAL_BLUEPRINT);
    }
    
    /**
     * Cuts across the template and blueprint predicates, so GLOBAL_TEMPLATE is both a template and
     * global.
     */
    public boolean isGlobal() {
        return (this.containerType == ContainerType.GLOBAL_BLUEPRINT || this.containerType == ContainerType.GLOBAL_TEMPLATE);
    }

    public boolean isPage() {
        return (this.containerType == ContainerType.PAGE);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ContainerContext)) return false;
        ContainerContext that = (ContainerContext) o;
        // The new flag takes part, so the same id and type with different isNew values are not
        // equal.
        if (isNew != that.isNew) return false;
        if (containerType != that.containerType) return false;
        return Objects.equals(containerId, that.containerId);
    }

    @Override
    public int hashCode() {
        int result = containerType != null ? containerType.hashCode() : 0;
        result = 31 * result + (containerId != null ? containerId.hashCode() : 0);
        result = 31 * result + (isNew ? 1 : 0);
        return result;
    }

    public enum ContainerType {
        @SerializedName("blueprint") BLUEPRINT("blueprint"),
        @SerializedName("globalBlueprint") GLOBAL_BLUEPRINT("globalBlueprint"),
        @SerializedName("template") TEMPLATE("template"),
        @SerializedName("globalTemplate") GLOBAL_TEMPLATE("globalTemplate"),
        @SerializedName("blogpost") BLOGPOST("blogpost"),
        @SerializedName("page") PAGE("page");

        String value;
        ContainerType(String value) {
            this.value = value;
        }

        /**
         * Matches the string value ignoring case, so "GLOBALTEMPLATE" yields GLOBAL_TEMPLATE. Null
         * input or an unmatched string such as "space" returns null rather than throwing.
         */
        public static ContainerType fromValue(String value) {
            if (value == null) {
                return null;
            } else {
                for (ContainerType containerType: ContainerType.values()) {
                    if (containerType.value.equalsIgnoreCase(value)) {
                        return containerType;
                    }
                }
            }
            return null;
        }

        public String getValue() {
            return value;
        }
    }
}
