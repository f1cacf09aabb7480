/*
 * One column's filter settings, written only through setters and bound by field access. Because
 * the fields have no annotations, JAXB writes each one as a child element named after the field.
 */
package com.dalralix.software.spreadsheets.model.common.worksheet;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

/**
 * The filter of one column; filters apply in order of priority.
 */
// Caution: private fields are serialized for this to work
@XmlAccessorType(XmlAccessType.FIELD)
public class WorksheetFilter {

    private boolean activated;
    /**
     * The values the filter lets through.
     */
    private List<AllowedValue> allowedValues;
    /**
     * Two flags that stand apart from the list of allowed values.
     */
    private boolean allValuesAllowed;
    private boolean allValuesDenied;
    private int columnIndex;
    /**
     * The order of this filter among the sheet's filters.
     */
    private int priority;

    public void setActivated(boolean activated) {
        this.activated = activated;
    }

    public void setAllowedValues(List<AllowedValue> allowedValues) {
        this.allowedValues = allowedValues;
    }

    public void setAllValuesAllowed(boolean allValuesAllowed) {
        this.allValuesAllowed = allValuesAllowed;
    }

    public void setAllValuesDenied(boolean allValuesDenied) {
        this.allValuesDenied = allValuesDenied;
    }

    public void setColumnIndex(int columnIndex) {
        this.columnIndex = columnIndex;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }
}
