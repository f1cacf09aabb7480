/*
 * Immutable reference to a panel, either by id or by name. Each factory rejects null and leaves
 * the other field null, so exactly one of the two is set.
 */
package com.dalralix.software.elements.api.model;

public class PanelRef {
    
    private final String id;
    
    private final String name;
    
    private PanelRef(String id, String name) {
        this.id = id;
        this.name = name;
    }
    
    public static PanelRef byId(final String id) {
        if (id == null) {
            throw new IllegalArgumentException("id must not be null");
        }
        
        return new PanelRef(id, null);
    }
    
    /**
     * Rejects a null name with IllegalArgumentException. The resulting reference has a null id.
     */
    public static PanelRef byName(final String name) {
        if (name == null) {
            throw new IllegalArgumentException("name must not be null");
        }
        
        return new PanelRef(null, name);
    }
    
    public String getId() {
        return id;
    }
    
    public String getName() {
        return name;
    }
    
    /**
     * Prefers the id. For example, byId("p7") prints "id=p7" and byName("Risks") prints
     * "name=Risks".
     */
    @Override
    public String toString() {
        return id != null ? "id=" + id : "name=" + name;
    }

}
