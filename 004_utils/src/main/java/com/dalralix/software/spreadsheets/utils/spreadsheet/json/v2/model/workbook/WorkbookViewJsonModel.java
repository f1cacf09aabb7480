/*
 * Carries the workbook view's tab ratio as a single attribute for JAXB binding, with plain
 * accessors.
 */
package com.dalralix.software.spreadsheets.utils.spreadsheet.json.v2.model.workbook;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "workbook")
@XmlAccessorType(XmlAccessType.FIELD)
public class WorkbookViewJsonModel {

    /**
     * Primitive, so it defaults to 0 and is always present; no range is checked.
     */
    @XmlAttribute(name = "tabRatio")
    private int tabRatio;

    // constructors

    public WorkbookViewJsonModel() {
    }

    // getters/setters

    public int getTabRatio() {
        return tabRatio;
    }

    public void setTabRatio(int tabRatio) {
        this.tabRatio = tabRatio;
    }
}
