/*
 * Attribute content whose value of type Ref comes with a separately retrievable entity of type E.
 */
package com.dalralix.software.elements.api.model;

public interface EntityAttributeContent<Ref, E> extends AttributeContent<Ref> {
    
    E getEntity();
    
}
