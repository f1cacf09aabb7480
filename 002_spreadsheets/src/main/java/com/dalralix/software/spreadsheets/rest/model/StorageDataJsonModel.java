/*
 * JAXB-annotated bean describing where a workbook is stored: container id and type, document id,
 * and whether the document is new, each bound as an attribute through field access.
 */
package com.dalralix.software.spreadsheets.rest.model;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "storageData")
@XmlAccessorType(XmlAccessType.FIELD)
public class StorageDataJsonModel {

    @XmlAttribute(name = "containerId")
    private String containerId;

    @XmlAttribute(name = "containerType")
    private String containerType;

    @XmlAttribute(name = "documentId")
    private String documentId;

    /**
     * A primitive, so an absent value binds as false and the getter never returns null.
     */
    @XmlAttribute(name = "isNew")
    private boolean isNew;

    public StorageDataJsonModel() {
    }

    /**
     * Leaves containerType null. isNew must not be null, because unboxing a null Boolean into the
     * primitive field throws NullPointerException; the same holds for the four-argument
     * constructor.
     */
    public StorageDataJsonModel(String containerId, String documentId, Boolean isNew) {
        this.containerId = containerId;
        this.documentId = documentId;
        this.isNew = isNew;
    }

    public StorageDataJsonModel(String containerId, String containerType, String documentId, Boolean isNew) {
        this.containerId = containerId;
        this.containerType = containerType;
        this.documentId = documentId;
        this.isNew = isNew;
    }

    public String getContainerId() {
        return this.containerId;
    }

    public void setContainerId(String containerId) {
        this.containerId = containerId;
    }

    public String getContainerType() {
        return this.containerType;
    }

    public void setContainerType(String containerType) {
        this.containerType = containerType;
    }

    public String getDocumentId() {
        return this.documentId;
    }

    public void setDocumentId(String documentId) {
        this.documentId = documentId;
    }

    public boolean isNew() {
        return this.isNew;
    }

    public void setIsNew(boolean isNew) {
        this.isNew = isNew;
    }
}
