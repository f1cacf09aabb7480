/*
 * Holds an on/off flag for worksheet filtering and a list of filters. JAXB binds both private
 * fields as child elements named after them.
 */
package com.dalralix.software.spreadsheets.model.common.worksheet;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

// Caution: private fields are serialized for this to work
@XmlAccessorType(XmlAccessType.FIELD)
public class WorksheetFilters {

    private boolean enabled;

    /**
     * Each list entry is written as its own filtersList element, and a null list writes none.
     */
    private List<WorksheetFilter> filtersList;

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public List<WorksheetFilter> getFiltersList() {
        return filtersList;
    }

    public void setFiltersList(List<WorksheetFilter> filtersList) {
        this.filtersList = filtersList;
    }
}
