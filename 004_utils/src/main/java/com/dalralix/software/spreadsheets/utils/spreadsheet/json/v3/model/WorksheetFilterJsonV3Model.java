/*
 * Describes one v3 column filter: the column it applies to, its priority, whether it is activated,
 * and either an explicit list of allowed values or the all-allowed or all-denied flags. The class
 * only carries these values, so nothing here checks that they agree with each other.
 */
package com.dalralix.software.spreadsheets.utils.spreadsheet.json.v3.model;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "filter")
@XmlAccessorType(XmlAccessType.FIELD)
public class WorksheetFilterJsonV3Model {

    @XmlElement(name = "activated")
    private boolean activated;

    /**
     * Null when the input has no allowedValues element.
     */
    @XmlElement(name = "allowedValues")
    private List<AllowedValueJsonV3Model> allowedValues;

    /**
     * This flag and allValuesDenied are separate booleans, so input can set both, or neither, and
     * the class leaves that as it is.
     */
    @XmlElement(name = "allValuesAllowed")
    private boolean allValuesAllowed;

    @XmlElement(name = "allValuesDenied")
    private boolean allValuesDenied;

    /**
     * Kept as a raw int and not checked against any sheet's column count here.
     */
    @XmlElement(name = "columnIndex")
    private int columnIndex;

    /**
     * Stored as read; this class does not interpret the ordering of filters.
     */
    @XmlElement(name = "priority")
    private int priority;

    public boolean isActivated() {
        return activated;
    }

    public void setActivated(final boolean activated) {
        this.activated = activated;
    }

    public List<AllowedValueJsonV3Model> getAllowedValues() {
        return allowedValues;
    }

    public void setAllowedValues(final List<AllowedValueJsonV3Model> allowedValues) {
        this.allowedValues = allowedValues;
    }

    /**
     * Binding uses fields (XmlAccessType.FIELD), so the get prefix on this boolean getter has no
     * effect on how the element is read or written.
     */
    public boolean getAllValuesAllowed() {
        return allValuesAllowed;
    }

    public void setAllValuesAllowed(final boolean allValuesAllowed) {
        this.allValuesAllowed = allValuesAllowed;
    }

    public boolean getAllValuesDenied() {
        return allValuesDenied;
    }

    public void setAllValuesDenied(final boolean allValuesDenied) {
        this.allValuesDenied = allValuesDenied;
    }

    public int getColumnIndex() {
        return columnIndex;
    }

    public void setColumnIndex(final int columnIndex) {
        this.columnIndex = columnIndex;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(final int priority) {
        this.priority = priority;
    }
}
