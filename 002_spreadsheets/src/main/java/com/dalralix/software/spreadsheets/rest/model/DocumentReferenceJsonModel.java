/*
 * JAXB-annotated bean naming a document by id together with two container contexts, a document one
 * and a local one; getTabs in WorkbookRestService deserializes it from its body parameter, and the
 * conversion service turns it into a DocumentReference.
 */
package com.dalralix.software.spreadsheets.rest.model;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "document")
@XmlAccessorType(XmlAccessType.FIELD)
public class DocumentReferenceJsonModel {

    /**
     * Field access means binding reads and writes these private fields directly, under the
     * attribute names given here, without going through the setters.
     */
    @XmlAttribute(name = "documentId")
    private String documentId;
    @XmlAttribute(name = "documentContext")
    private ContainerContextJsonModel documentContext;
    @XmlAttribute(name = "localContext")
    private ContainerContextJsonModel localContext;

    public ContainerContextJsonModel getDocumentContext() {
        return this.documentContext;
    }

    public void setDocumentContext(ContainerContextJsonModel documentContext) {
        this.documentContext = documentContext;
    }

    public String getDocumentId() {
        return this.documentId;
    }

    public void setDocumentId(String documentId) {
        this.documentId = documentId;
    }

    public ContainerContextJsonModel getLocalContext() {
        return this.localContext;
    }

    public void setLocalContext(ContainerContextJsonModel localContext) {
        this.localContext = localContext;
    }
}
