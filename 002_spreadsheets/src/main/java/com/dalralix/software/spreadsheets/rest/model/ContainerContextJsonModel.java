/*
 * JAXB form of a container context, filled from the XML or JSON attributes containerId,
 * containerType and isNew. It has no setters, so values arrive only through field binding. isNew
 * stays false when the attribute is absent.
 */
package com.dalralix.software.spreadsheets.rest.model;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * JSON form of a container context: container id, container type value and whether it is new.
 */
@XmlRootElement(name = "containerContext")
@XmlAccessorType(XmlAccessType.FIELD)
public class ContainerContextJsonModel {

    @XmlAttribute(name = "containerId")
    private String containerId;

    @XmlAttribute(name = "containerType")
    private String containerType;

    @XmlAttribute(name = "isNew")
    private boolean isNew;

    public String getContainerId() {
        return this.containerId;
    }

    public String getContainerType() {
        return this.containerType;
    }

    public boolean isNew() {
        return this.isNew;
    }
}
