/*
 * Common type for attribute contents: a typed value that can also be dispatched to a visitor.
 */
package com.dalralix.software.elements.api.model;

public interface AttributeContent<V> extends AttributeContentVisitable {
    
    V getValue();
    
}
