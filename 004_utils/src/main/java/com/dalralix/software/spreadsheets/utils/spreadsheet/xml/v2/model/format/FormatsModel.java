/*
 * Holds the list of format entries; when marshalled, the list sits in its own formats wrapper, so
 * entries appear as formats/formats/format. getFormats creates the list on first use, and add
 * relies on that so it never hits a null list.
 */
package com.dalralix.software.spreadsheets.utils.spreadsheet.xml.v2.model.format;

import com.google.common.collect.Lists;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "formats")
@XmlAccessorType(XmlAccessType.FIELD)
public class FormatsModel {

    @XmlElementWrapper(name = "formats")
    @XmlElement(name = "format")
    private List<FormatModel> formats;

    public FormatsModel() {
    }

    public List<FormatModel> getFormats() {
        if(formats == null){
            formats = Lists.newArrayList();
        }
        return formats;
    }

    public void setFormats(List<FormatModel> formats) {
        this.formats = formats;
    }

    public void add(FormatModel format){
        getFormats().add(format);
    }
}
