/*
 * Entity content whose value is a list of strings that resolves to a list of select options.
 */
package com.dalralix.software.elements.api.model;

import java.util.List;

public interface SelectListAttributeContent extends EntityAttributeContent<List<String>, List<SelectOption>> {
    
}
