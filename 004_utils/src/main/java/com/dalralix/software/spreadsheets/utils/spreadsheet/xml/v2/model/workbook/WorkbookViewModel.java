/*
 * Carries the workbook view's only attribute, tabRatio. Being a primitive int, it is always
 * written and defaults to 0, so an absent attribute and an explicit 0 read back the same.
 */
package com.dalralix.software.spreadsheets.utils.spreadsheet.xml.v2.model.workbook;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "workbookView")
@XmlAccessorType(XmlAccessType.FIELD)
public class WorkbookViewModel {

    @XmlAttribute(name = "tabRatio")
    private int tabRatio;

    public int getTabRatio() {
        return tabRatio;
    }

    public void setTabRatio(final int tabRatio) {
        this.tabRatio = tabRatio;
    }

}
