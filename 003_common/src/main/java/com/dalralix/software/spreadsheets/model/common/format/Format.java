/*
 * Describes a number or date display format, bound as XML attributes, and compares formats in two
 * ways. isSame looks only at the display settings and skips id, whereas equals and hashCode cover
 * all five fields. Two formats with different ids can therefore be the same but not equal.
 * isDefault looks only at type, decimals and currency, so id and dateFormat never make a format
 * non-default.
 */
package com.dalralix.software.spreadsheets.model.common.format;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlTransient;

@XmlAccessorType(XmlAccessType.FIELD)
public class Format {

    @XmlAttribute
    private String numberFormatType;

    /**
     * Identifier that equals and hashCode compare but isSame and isDefault ignore.
     */
    @XmlAttribute
    private String id;

    @XmlAttribute
    private Integer numberOfDecimal;

    @XmlAttribute
    private Integer currencyId;

    @XmlAttribute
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

    /**
     * If the argument is null or default, the answer is whether this format is default too;
     * otherwise all four display fields must match. Example: two formats with type, decimals and
     * currency all null but different dateFormat values both count as default, so the early return
     * gives true without reaching the dateFormat check.
     */
    public boolean isSame(Format model) {
        if (model == null || model.isDefault()) {
            return isDefault();
        }

        return nullOrEquals(numberFormatType, model.numberFormatType)
                && nullOrEquals(currencyId, model.currencyId)
                && nullOrEquals(numberOfDecimal, model.numberOfDecimal)
                && nullOrEquals(dateFormat, model.dateFormat);
    }

    /**
     * True when both values are null or the same reference, or when val1.equals(val2) holds; a
     * null val1 against a non-null val2 gives false.
     */
    private boolean nullOrEquals(Object val1, Object val2) {
        return val1 == val2 || (val1 != null && val1.equals(val2));
    }

    /**
     * XmlTransient excludes this method from XML binding.
     */
    @XmlTransient
    public boolean isDefault() {
        // A format with only dateFormat or id set still counts as default here.
        return numberFormatType == null
                && numberOfDecimal == null
                && currencyId == null;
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

        Format that = (Format) o;

        if (numberFormatType != null ? !numberFormatType.equals(that.numberFormatType) : that.numberFormatType != null)
            return false;
        if (id != null ? !id.equals(that.id) : that.id != null) return false;
        if (numberOfDecimal != null ? !numberOfDecimal.equals(that.numberOfDecimal) : that.numberOfDecimal != null)
            return false;
        if (currencyId != null ? !currencyId.equals(that.currencyId) : that.currencyId != null) return false;
        return dateFormat != null ? dateFormat.equals(that.dateFormat) : that.dateFormat == null;
    }

    /**
     * Hashes the same five fields that equals compares, so equal formats share a hash; each null
     * field contributes 0 before the multiply by 31.
     */
    @Override
    public int hashCode() {
        int result = numberFormatType != null ? numberFormatType.hashCode() : 0;
        result = 31 * result + (id != null ? id.hashCode() : 0);
        result = 31 * result + (numberOfDecimal != null ? numberOfDecimal.hashCode() : 0);
        result = 31 * result + (currencyId != null ? currencyId.hashCode() : 0);
        result = 31 * result + (dateFormat != null ? dateFormat.hashCode() : 0);
        return result;
    }
}
