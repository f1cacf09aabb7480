/*
 * Binds the root workbook XML element through JAXB field access: a title element plus nested
 * workbook-properties and workbook-view elements. JAXB reads and writes the annotated fields
 * directly, so the getters play no part in parsing or output. A title left null is omitted from
 * the output. The properties and view getters build a new child on first call so callers never get
 * null. Once one of them has been called, that child is non-null and is written out as an element
 * even if nothing was set on it.
 */
package com.dalralix.software.spreadsheets.utils.spreadsheet.xml.v2.model.workbook;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "workbook")
@XmlAccessorType(XmlAccessType.FIELD)
public class WorkbookModel {

    @XmlElement(name = "title")
    private String title;

    @XmlElement(name = "workbookProperties")
    private WorkbookPropertiesModel workbookProperties;

    @XmlElement(name = "workbookView")
    private WorkbookViewModel workbookView;

    public String getTitle() {
        return title;
    }

    public void setTitle(final String title) {
        this.title = title;
    }

    public WorkbookPropertiesModel getWorkbookProperties() {
        // Lazy creation here means a caller can set properties without a null check, but a mere
        // read also creates the element.
        if (workbookProperties == null) {
            workbookProperties = new WorkbookPropertiesModel();
        }
        return workbookProperties;
    }

    public void setWorkbookProperties(final WorkbookPropertiesModel workbookProperties) {
        this.workbookProperties = workbookProperties;
    }

    public WorkbookViewModel getWorkbookView() {
        if (workbookView == null) {
            workbookView = new WorkbookViewModel();
        }
        return workbookView;
    }

    public void setWorkbookView(final WorkbookViewModel workbookView) {
        this.workbookView = workbookView;
    }

}
