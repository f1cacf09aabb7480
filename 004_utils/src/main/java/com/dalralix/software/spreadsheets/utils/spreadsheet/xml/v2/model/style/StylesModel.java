/*
 * Holds the style list, marshalled inside its own styles wrapper as styles/styles/style. getStyles
 * creates the list on first call, so callers can add to it directly without a null check.
 */
package com.dalralix.software.spreadsheets.utils.spreadsheet.xml.v2.model.style;

import com.google.common.collect.Lists;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "styles")
@XmlAccessorType(XmlAccessType.FIELD)
public class StylesModel {

    @XmlElementWrapper(name = "styles")
    @XmlElement(name = "style")
    private List<StyleModel> styles;

    public StylesModel() {
    }

    public List<StyleModel> getStyles() {
        if (styles == null) {
            styles = Lists.newArrayList();
        }
        return styles;
    }

    public void setStyles(List<StyleModel> styles) {
        this.styles = styles;
    }
}
