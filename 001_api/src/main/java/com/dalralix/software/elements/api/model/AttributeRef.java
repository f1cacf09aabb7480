/*
 * Immutable reference to an attribute, either by id or by name. The factories guarantee that
 * exactly one of the two is set and the other is null.
 */
package com.dalralix.software.elements.api.model;

public class AttributeRef {
    
    private final String id;
    
    private final String name;
    
    private AttributeRef(final String id, final String name) {
        this.id = id;
        this.name = name;
    }
    
    /**
     * Rejects a null name with IllegalArgumentException. The resulting reference has a null id.
     */
    public static AttributeRef byName(final String name) {
        if (name == null) {
            throw new IllegalArgumentException("name must not be null");
        }
        
        return new AttributeRef(null, name);
    }
    
    public static AttributeRef byId(final String id) {
        if (id == null) {
            throw new IllegalArgumentException("id must not be null");
        }
        
        return new AttributeRef(id, null);
    }
    
    public String getId() {
        return id;
    }
    
    public String getName() {
        return name;
    }
    
    /**
     * Prints whichever key is set. For example, byId("a1") gives "id=a1" and byName("Cost") gives
     * "name=Cost".
     */
    @Override
    public String toString() {
        return id != null ? "id=" + id : "name=" + name;
    }

}
