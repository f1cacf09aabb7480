/*
 * Primitive attribute content whose value is a single String.
 */
package com.dalralix.software.elements.api.model;

public interface TextAttributeContent extends PrimitiveAttributeContent<String> {
    
}
