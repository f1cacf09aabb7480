/*
 * Primitive attribute content whose value is a Boolean, with no resolved entity.
 */
package com.dalralix.software.elements.api.model;

public interface BooleanAttributeContent extends PrimitiveAttributeContent<Boolean> {
    
}
