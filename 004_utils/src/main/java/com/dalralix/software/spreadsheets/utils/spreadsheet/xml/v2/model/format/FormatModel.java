/*
 * Describes one number format entry, written as a format element whose fields are all XML
 * attributes. It supplies value equality over all five fields, so formats can be compared or
 * deduplicated by content. equals and hashCode use the same fields, which keeps them consistent
 * for hash-based collections. isDefault is a separate, looser test that looks only at the type,
 * the decimal count and the currency.
 */
package com.dalralix.software.spreadsheets.utils.spreadsheet.xml.v2.model.format;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "format")
@XmlAccessorType(XmlAccessType.FIELD)
public class FormatModel {

    @XmlAttribute(name = "numberFormatType")
    private String numberFormatType;

    /**
     * Identifier of the entry; it takes part in equals and hashCode, so two formats with identical
     * settings but different ids are not equal.
     */
    @XmlAttribute(name = "id")
    private String id;

    @XmlAttribute(name = "numberOfDecimal")
    private Integer numberOfDecimal;

    @XmlAttribute(name = "currencyId")
    private Integer currencyId;

    @XmlAttribute(name = "dateFormat")
    private String dateFormat;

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

    private boolean nullOrEquals(Object val1, Object val2) {
        // True when both are null or the first equals the second; equals uses it for the two
        // String fields, and the ternaries below apply the same rule to the rest.
        return val1 == val2 || val1 != null && val1.equals(val2);
    }

    public boolean isDefault() {
        // Ignores id and dateFormat: a format with only a dateFormat set, for example, still
        // counts as default.
        return numberFormatType == null && numberOfDecimal == null && currencyId == null;
    }

    @Override
    public String toString() {
        return "FormatModel{" +
                "numberFormatType='" + numberFormatType + '\'' +
                ", id='" + id + '\'' +
                ", numberOfDecimal=" + numberOfDecimal +
                ", currencyId=" + currencyId +
                ", dateFormat='" + dateFormat + '\'' +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        FormatModel that = (FormatModel) o;

        if (!nullOrEquals(numberFormatType, that.numberFormatType)) return false;
        if (!nullOrEquals(id, that.id)) return false;
        if (numberOfDecimal != null ? !numberOfDecimal.equals(that.numberOfDecimal) : that.numberOfDecimal != null)
            return false;
        if (currencyId != null ? !currencyId.equals(that.currencyId) : that.currencyId != null) return false;
        return dateFormat != null ? dateFormat.equals(that.dateFormat) : that.dateFormat == null;
    }

    @Override
    public int hashCode() {
        // Standard 31-multiplier hash with null mapped to 0; for example, a model whose fields are
        // all null hashes to 0.
        int result = numberFormatType != null ? numberFormatType.hashCode() : 0;
        result = 31 * result + (id != null ? id.hashCode() : 0);
        result = 31 * result + (numberOfDecimal != null ? numberOfDecimal.hashCode() : 0);
        result = 31 * result + (currencyId != null ? currencyId.hashCode() : 0);
        result = 31 * result + (dateFormat != null ? dateFormat.hashCode() : 0);
        return result;
    }
}
