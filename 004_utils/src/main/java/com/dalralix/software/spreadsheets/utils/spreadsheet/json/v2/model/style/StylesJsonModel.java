/*
 * Wraps the list of version 2 cell styles; getStyles creates and keeps an empty list whenever the
 * field is null, so callers can iterate or append without a null check, including after
 * setStyles(null).
 */
package com.dalralix.software.spreadsheets.utils.spreadsheet.json.v2.model.style;

import com.google.common.collect.Lists;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "styles")
@XmlAccessorType(XmlAccessType.FIELD)
public class StylesJsonModel {

    @XmlElement(name = "styles") private List<StyleJsonModel> styles;

    public List<StyleJsonModel> getStyles() {
        if (styles == null) {
             styles = Lists.newArrayList();
        }
        return styles;
    }

    public void setStyles(List<StyleJsonModel> styles) {
        this.styles = styles;
    }

}
