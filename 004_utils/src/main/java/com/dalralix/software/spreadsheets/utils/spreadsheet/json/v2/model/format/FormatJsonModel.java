/*
 * Holds one version 2 number format entry as flat attributes: an id, the number format type, and
 * an optional decimal count, currency id and date format. Every field is nullable, and the
 * accessors pass values through unchanged.
 */
package com.dalralix.software.spreadsheets.utils.spreadsheet.json.v2.model.format;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "format")
@XmlAccessorType(XmlAccessType.FIELD)
public class FormatJsonModel {

    @XmlAttribute(name = "numberFormatType") private String numberFormatType;
    @XmlAttribute(name = "id") private String id;

    /**
     * Boxed Integer rather than int, so an attribute absent from the input stays null instead of
     * becoming 0 and can be told apart from an explicit zero.
     */
    @XmlAttribute(name = "numberOfDecimal") private Integer numberOfDecimal;
    @XmlAttribute(name = "currencyId") private Integer currencyId;
    @XmlAttribute(name = "dateFormat") private String dateFormat;

    public Integer getCurrencyId() {
        return currencyId;
    }

    public void setCurrencyId(Integer currencyId) {
        this.currencyId = currencyId;
    }

    public String getDateFormat() {
        return dateFormat;
    }

    public void setDateFormat(String dateFormat) {
        this.dateFormat = dateFormat;
    }

    public Integer getNumberOfDecimal() {
        return numberOfDecimal;
    }

    public void setNumberOfDecimal(Integer numberOfDecimal) {
        this.numberOfDecimal = numberOfDecimal;
    }

    public String getId() {
        return id;
    }
    public void setId(String id) {
        this.id = id;
    }

    public String getNumberFormatType() {
        return numberFormatType;
    }
    public void setNumberFormatType(String numberFormatType) {
        this.numberFormatType = numberFormatType;
    }

}
