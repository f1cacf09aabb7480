package com.dalralix.software.spreadsheets.model.common.worksheet;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

/**
 * A value that a column filter lets through.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class AllowedValue {

    /**
     * Unannotated, so field access writes it as a <value> element.
     */
    private String value;

    public void setValue(String value) {
        this.value = value;
    }
}
