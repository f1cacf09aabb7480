package com.dalralix.software.elements.api.model;

import com.dalralix.software.elements.api.ElementsException;

/**
 * A footer is itself a panel item whose values come from calculations over the items.
 */
public interface PanelFooter extends PanelItem {

    /**
     * Calculates the footer for the given attribute. The result interface depends on the attribute type and footer type.
     * 
     * @param attribute the attribute reference
     * @param footerType the calculation to perform
     * @return the panel item attribute content
     */
    AttributeContent calculateFooter(final AttributeRef attribute, final FooterType footerType) throws ElementsException;

}
