/*
 * Holds a v3 sheet's filter settings: an enabled flag plus the list of per-column filters.
 */
package com.dalralix.software.spreadsheets.utils.spreadsheet.json.v3.model;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "filters")
@XmlAccessorType(XmlAccessType.FIELD)
public class WorkSheetFiltersJsonV3Model {

    @XmlElement(name = "enabled")
    private boolean enabled;

    /**
     * Stays null when the input has no filtersList, and it is not replaced by an empty list.
     */
    @XmlElement(name = "filtersList")
    private List<WorksheetFilterJsonV3Model> filtersList;

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(final boolean enabled) {
        this.enabled = enabled;
    }

    public List<WorksheetFilterJsonV3Model> getFiltersList() {
        return filtersList;
    }

    public void setFiltersList(final List<WorksheetFilterJsonV3Model> filtersList) {
        this.filtersList = filtersList;
    }
}
