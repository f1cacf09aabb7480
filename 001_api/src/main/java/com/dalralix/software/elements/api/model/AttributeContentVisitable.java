/*
 * Lets a visitor be applied to a content, returning whatever type the visitor produces.
 */
package com.dalralix.software.elements.api.model;

public interface AttributeContentVisitable {
    
    <T> T accept(AttributeContentVisitor<T> visitor);
    
}
