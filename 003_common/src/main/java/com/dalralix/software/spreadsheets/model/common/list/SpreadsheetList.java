/*
 * XML model of a named, typed list whose options cells can choose from. The options list is
 * created on first access.
 */
package com.dalralix.software.spreadsheets.model.common.list;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;

/**
 * A list of values that cells of the document can pick from.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class SpreadsheetList {

    @XmlAttribute(name = "id")
    private String id;

    @XmlAttribute(name = "name")
    private String name;

    @XmlAttribute(name = "type")
    private ListType type;

    /**
     * With no wrapper, every option is written as its own options element.
     */
    @XmlElement(name = "options")
    private List<ListOption> options;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(ListType type) {
        this.type = type;
    }

    /**
     * Callers add options straight to the returned list, which is the stored list itself.
     */
    public List<ListOption> getOptions() {
        if (options == null) {
            options = new ArrayList<>();
        }
        return options;
    }
}
