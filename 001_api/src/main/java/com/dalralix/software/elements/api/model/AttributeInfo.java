/*
 * Describes a panel attribute: its id, display name, value type and footer type.
 */
package com.dalralix.software.elements.api.model;

public interface AttributeInfo {
    
    String getId();
    
    String getName();
    
    AttributeType getType();

    FooterType getFooterType();
    
}
