/*
 * Primitive attribute content whose numeric value is held as a Double.
 */
package com.dalralix.software.elements.api.model;

public interface NumberAttributeContent extends PrimitiveAttributeContent<Double> {
    
}
