/*
 * One option of a select list, with an id, a name, a color and an active flag.
 */
package com.dalralix.software.elements.api.model;

public interface SelectOption {

    String getId();

    String getName();
    
    String getColor();
    
    Boolean isActive();
}
