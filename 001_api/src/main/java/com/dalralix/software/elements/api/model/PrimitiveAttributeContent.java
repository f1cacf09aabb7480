/*
 * Attribute content whose value stands alone, with no resolved entity behind it.
 */
package com.dalralix.software.elements.api.model;

public interface PrimitiveAttributeContent<V> extends AttributeContent<V> {
    
}
