/*
 * Holds workbook-level data for JAXB binding: a title, a properties object, a view object and a
 * last-modified value, each as a child element. Binding reads and writes the fields directly,
 * while callers use the accessors. The getters for properties and view create an empty object on
 * first call, so callers can set nested values without a null check.
 */
package com.dalralix.software.spreadsheets.utils.spreadsheet.json.v2.model.workbook;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "workbook")
@XmlAccessorType(XmlAccessType.FIELD)
public class WorkbookJsonModel {

    @XmlElement(name = "title")
    private String title;

    @XmlElement(name = "workbookProperties")
    private WorkbookPropertiesJsonModel workbookProperties;

    @XmlElement(name = "workbookView")
    private WorkbookViewJsonModel workbookView;

    /**
     * Typed as Object, so any value can be stored; nothing here converts or checks it, and its
     * bound form depends on the runtime type.
     */
    @XmlElement(name = "lastModified")
    private Object lastModified;

    // constructors

    public WorkbookJsonModel() {
    }

    // getters/setters

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Creates and keeps an empty properties object when none is set, so repeated calls return the
     * same instance; setting null only defers creation to the next call.
     */
    public WorkbookPropertiesJsonModel getWorkbookProperties() {
        if (workbookProperties == null) {
            workbookProperties = new WorkbookPropertiesJsonModel();
        }
        return workbookProperties;
    }

    public void setWorkbookProperties(WorkbookPropertiesJsonModel workbookProperties) {
        this.workbookProperties = workbookProperties;
    }

    public WorkbookViewJsonModel getWorkbookView() {
        if (workbookView == null) {
            workbookView = new WorkbookViewJsonModel();
        }
        return workbookView;
    }

    public void setWorkbookView(WorkbookViewJsonModel workbookView) {
        this.workbookView = workbookView;
    }

    public Object getLastModified() {
        return lastModified;
    }

    public void setLastModified(Object lastModified) {
        this.lastModified = lastModified;
    }

}
