package com.dalralix.software.spreadsheets.model.common.list;

import java.util.UUID;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;

/**
 * One value of a list; cells that pick it refer to its id.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class ListOption {

    @XmlAttribute(name = "id")
    private String id;

    @XmlAttribute(name = "value")
    private String value;

    /**
     * Used by JAXB. The id stays null until read or set.
     */
    public ListOption() {
    }

    /**
     * A new option for the value, with a random UUID as its id.
     */
    public ListOption(String value) {
        // A random id keeps two options with the same text apart, and a cell's pick survives a
        // change of the value.
        this.id = UUID.randomUUID().toString();
        this.value = value;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
