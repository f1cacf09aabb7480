/*
 * Primitive attribute content whose multi-line text value is held as a String.
 */
package com.dalralix.software.elements.api.model;

public interface MultiLineTextAttributeContent extends PrimitiveAttributeContent<String> {
    
}
