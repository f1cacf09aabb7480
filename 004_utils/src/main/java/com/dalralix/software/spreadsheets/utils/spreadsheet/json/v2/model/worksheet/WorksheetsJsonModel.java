/*
 * Binds the collection of worksheets together with the index of the active one. Worksheets are
 * appended through add, which goes through the lazy getter so the list exists before the first
 * append; the getter returns the live list.
 */
package com.dalralix.software.spreadsheets.utils.spreadsheet.json.v2.model.worksheet;

import com.google.common.collect.Lists;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "worksheets")
@XmlAccessorType(XmlAccessType.FIELD)
public class WorksheetsJsonModel {

    /**
     * Primitive, so it defaults to 0; nothing checks it against the list size, so an empty list
     * still reports index 0.
     */
    @XmlAttribute(name = "activeWorksheetIndex")
    private int activeWorksheetIndex;

    @XmlElement(name = "worksheets")
    private List<WorksheetJsonModel> worksheets;

    // getters/setters

    public int getActiveWorksheetIndex() {
        return activeWorksheetIndex;
    }

    public void setActiveWorksheetIndex(int activeWorksheetIndex) {
        this.activeWorksheetIndex = activeWorksheetIndex;
    }

    public List<WorksheetJsonModel> getWorksheets() {
        if (worksheets == null) {
            worksheets = Lists.newArrayList();
        }
        return worksheets;
    }

    public void setWorksheets(List<WorksheetJsonModel> worksheets) {
        this.worksheets = worksheets;
    }

    // helpers

    public void add(WorksheetJsonModel worksheet) {
        getWorksheets().add(worksheet);
    }
}
