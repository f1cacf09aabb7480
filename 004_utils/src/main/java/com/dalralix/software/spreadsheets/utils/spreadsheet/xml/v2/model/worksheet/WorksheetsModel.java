/*
 * Wraps all worksheets under one root element, writing each entry as a repeated <worksheet>
 * element in list order. The list is created lazily by the getter, which add also uses.
 */
package com.dalralix.software.spreadsheets.utils.spreadsheet.xml.v2.model.worksheet;

import com.google.common.collect.Lists;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "worksheets")
@XmlAccessorType(XmlAccessType.FIELD)
public class WorksheetsModel {

    @XmlElement(name = "worksheet")
    private List<WorksheetModel> worksheets;

    /**
     * Going through the getter ensures the list exists before appending, even after
     * setWorksheets(null). Each call appends a new entry, and duplicates are kept.
     */
    public void add(final WorksheetModel worksheetModel) {
        getWorksheets().add(worksheetModel);
    }

    public List<WorksheetModel> getWorksheets() {
        if (worksheets == null) {
            worksheets = Lists.newArrayList();
        }
        return worksheets;
    }

    public void setWorksheets(List<WorksheetModel> worksheets) {
        this.worksheets = worksheets;
    }

}
