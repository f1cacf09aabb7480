/*
 * Holds a sheet's default column and row sizes and header sizes as int attributes. The
 * initializers give every new instance 75/30/75/30. All four are primitives, so each is always
 * written out. The setters store any int unchecked, including zero or negatives.
 */
package com.dalralix.software.spreadsheets.utils.spreadsheet.xml.v2.model.worksheet;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "sheetFormatProperties")
@XmlAccessorType(XmlAccessType.FIELD)
public class SheetFormatPropertiesModel {

    /**
     * JAXB builds the object through the no-arg constructor, which runs these initializers first,
     * so an attribute absent from the input keeps its default. For example, an element with no
     * defaultColumnWidth attribute reads back as 75.
     */
    @XmlAttribute(name = "defaultColumnWidth")
    private int defaultColumnWidth = 75;

    @XmlAttribute(name = "defaultRowHeight")
    private int defaultRowHeight = 30;

    @XmlAttribute(name = "leftHeaderWidth")
    private int leftHeaderWidth = 75;

    @XmlAttribute(name = "topHeaderHeight")
    private int topHeaderHeight = 30;

    public int getDefaultColumnWidth() {
        return defaultColumnWidth;
    }

    public void setDefaultColumnWidth(final int defaultColumnWidth) {
        this.defaultColumnWidth = defaultColumnWidth;
    }

    public int getDefaultRowHeight() {
        return defaultRowHeight;
    }

    public void setDefaultRowHeight(final int defaultRowHeight) {
        this.defaultRowHeight = defaultRowHeight;
    }

    public int getLeftHeaderWidth() {
        return leftHeaderWidth;
    }

    public void setLeftHeaderWidth(final int leftHeaderWidth) {
        this.leftHeaderWidth = leftHeaderWidth;
    }

    public int getTopHeaderHeight() {
        return topHeaderHeight;
    }

    public void setTopHeaderHeight(final int topHeaderHeight) {
        this.topHeaderHeight = topHeaderHeight;
    }

}
