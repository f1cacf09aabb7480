/*
 * Holds the list of cell styles, each bound as a "style" element inside a "styles" wrapper.
 */
package com.dalralix.software.spreadsheets.utils.spreadsheet.xml.v3.model;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "styles")
@XmlAccessorType(XmlAccessType.FIELD)
public class StylesXmlV3Model {

    @XmlElementWrapper(name = "styles")
    @XmlElement(name = "style")
    private List<StyleXmlV3Model> styles;

    public StylesXmlV3Model() {
    }

    public StylesXmlV3Model(List<StyleXmlV3Model> styles) {
        this.styles = styles;
    }

    /**
     * Creates and stores an empty list when none was read, so the result is never null and
     * additions to it are kept.
     */
    public List<StyleXmlV3Model> getStyles() {
        if (styles == null) {
            styles = new ArrayList<>();
        }
        return styles;
    }

    public void setStyles(List<StyleXmlV3Model> styles) {
        this.styles = styles;
    }

}
