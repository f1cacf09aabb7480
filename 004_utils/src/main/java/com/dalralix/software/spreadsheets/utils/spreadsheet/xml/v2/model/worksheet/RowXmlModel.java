/*
 * Describes one worksheet row as an element carrying only attributes, bound by field. The id,
 * style, format and height strings are stored verbatim and are never parsed. A null string
 * attribute is omitted when the row is written, so a row may carry no id at all.
 */
package com.dalralix.software.spreadsheets.utils.spreadsheet.xml.v2.model.worksheet;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "row")
@XmlAccessorType(XmlAccessType.FIELD)
public class RowXmlModel {

    @XmlAttribute(name = "id")
    private String id;

    /**
     * This is a primitive boolean, so it is always written, as "false" unless it was set, and a
     * row missing the attribute reads back as not hidden.
     */
    @XmlAttribute(name = "hidden")
    private boolean hidden;

    @XmlAttribute(name = "styleId")
    private String styleId;

    @XmlAttribute(name = "formatId")
    private String formatId;

    @XmlAttribute(name = "height")
    private String height;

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

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

}
