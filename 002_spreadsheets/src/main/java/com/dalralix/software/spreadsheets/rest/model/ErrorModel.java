/*
 * Error body with a single message, written and read by field access because there is no getter;
 * callers compare it in serialized form.
 */
package com.dalralix.software.spreadsheets.rest.model;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Error body of a REST response: the error message.
 */
@XmlRootElement(name = "error")
@XmlAccessorType(XmlAccessType.FIELD)
public class ErrorModel {

    private String message;

    public ErrorModel() {
    }

    public ErrorModel(String message) {
        this.message = message;
    }
}
