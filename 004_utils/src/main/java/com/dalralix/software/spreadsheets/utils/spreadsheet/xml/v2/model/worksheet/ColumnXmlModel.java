/*
 * Describes one worksheet column as an element whose values are all attributes, bound by field.
 * The id, style, format and width are kept as strings and passed through without parsing or range
 * checks. A null string attribute is simply left out of the output. The column is tied to a
 * worksheet only by being held in that worksheet's column list.
 */
package com.dalralix.software.spreadsheets.utils.spreadsheet.xml.v2.model.worksheet;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "column")
@XmlAccessorType(XmlAccessType.FIELD)
public class ColumnXmlModel {

    @XmlAttribute(name = "id")
    private String id;

    /**
     * The primitive flags default to false and, unlike the string attributes, are always written,
     * so every column element carries bestFit and hidden.
     */
    @XmlAttribute(name = "bestFit")
    private boolean bestFit;

    @XmlAttribute(name = "hidden")
    private boolean hidden;

    @XmlAttribute(name = "styleId")
    private String styleId;

    @XmlAttribute(name = "formatId")
    private String formatId;

    /**
     * The width is stored as text, so a value such as "12.5" or "" is written exactly as given.
     */
    @XmlAttribute(name = "width")
    private String width;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public boolean isHidden() {
        return hidden;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    public String getStyleId() {
        return styleId;
    }

    public void setStyleId(String styleId) {
        this.styleId = styleId;
    }

    public String getFormatId() {
        return formatId;
    }

    public void setFormatId(String formatId) {
        this.formatId = formatId;
    }

    public boolean isBestFit() {
        return bestFit;
    }

    public void setBestFit(boolean bestFit) {
        this.bestFit = bestFit;
    }

    public String getWidth() {
        return width;
    }

    public void setWidth(String width) {
        this.width = width;
    }

}
