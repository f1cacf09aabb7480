/*
 * Collects number-format settings and registers them with the parent WorkbookModelBuilder through
 * getOrCreateFormat, which returns a format id. Callers set the fields, then call build or one of
 * the typed shortcuts. They use buildIfNotDefault when a format is wanted only if something was
 * set.
 */
package com.dalralix.software.spreadsheets.utils.excelimport;

import io.atlassian.fugue.Option;
import com.dalralix.software.spreadsheets.model.common.format.Format;

public class FormatModelBuilder {

    private static final String AUTO_FORMAT_TYPE = "auto";
    private static final String TEXT_FORMAT_TYPE = "standard";

    private WorkbookModelBuilder parentBuilder;

    private String numberFormatType;
    private Integer numberOfDecimal;
    private Integer currencyId;
    private String dateFormat;


    public FormatModelBuilder(WorkbookModelBuilder parentBuilder) {
        this.parentBuilder = parentBuilder;
    }

    /**
     * Puts all four fields, including null ones, into a new Format. The parent's getOrCreateFormat
     * produces the returned string id.
     */
    public String build() {
        Format model = new Format();
        model.setCurrencyId(currencyId);
        model.setNumberFormatType(numberFormatType);
        model.setNumberOfDecimal(numberOfDecimal);
        model.setDateFormat(dateFormat);

        return parentBuilder.getOrCreateFormat(model);
    }

    /**
     * Both shortcuts overwrite numberFormatType on this builder before building, so the new type
     * stays for any later build call. Other fields set earlier are kept.
     */
    public String buildDefault() {
        numberFormatType = AUTO_FORMAT_TYPE;
        return build();
    }

    public String buildText() {
        numberFormatType = TEXT_FORMAT_TYPE;
        return build();
    }

    public Option<String> buildIfNotDefault() {
        if (hasProperty()) {
            return Option.some(build());
        }
        return Option.none();
    }

    /**
     * dateFormat is not checked, so a builder holding only a date format gets none from
     * buildIfNotDefault.
     */
    private boolean hasProperty() {
        return numberFormatType != null
                || numberOfDecimal != null
                || currencyId != null;
    }



    public WorkbookModelBuilder getParentBuilder() {
        return parentBuilder;
    }

    public void setParentBuilder(WorkbookModelBuilder parentBuilder) {
        this.parentBuilder = parentBuilder;
    }

    public String getNumberFormatType() {
        return numberFormatType;
    }

    public void setNumberFormatType(String numberFormatType) {
        this.numberFormatType = numberFormatType;
    }

    public Integer getNumberOfDecimal() {
        return numberOfDecimal;
    }

    public void setNumberOfDecimal(Integer numberOfDecimal) {
        this.numberOfDecimal = numberOfDecimal;
    }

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
}
