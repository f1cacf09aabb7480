/*
 * Wraps the list of version 2 number formats; getFormats creates and keeps an empty list when none
 * was set, so callers can iterate or add to it without a null check, even after setFormats(null).
 */
package com.dalralix.software.spreadsheets.utils.spreadsheet.json.v2.model.format;

import com.google.common.collect.Lists;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "formats")
@XmlAccessorType(XmlAccessType.FIELD)
public class FormatsJsonModel {

    @XmlElement(name = "formats") private List<FormatJsonModel> formats;

    public List<FormatJsonModel> getFormats() {
        if(this.formats == null) {
            this.formats = Lists.newArrayList();
        }
        return this.formats;
    }

    public void setFormats(List<FormatJsonModel> formats) {
        this.formats = formats;
    }
}
