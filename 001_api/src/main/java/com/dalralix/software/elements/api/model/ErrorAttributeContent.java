package com.dalralix.software.elements.api.model;

/**
 * Represents a field that cannot be resolved or has been deleted on the Jira instance. Displays an error message.
 * 
 */
public interface ErrorAttributeContent extends PrimitiveAttributeContent<String> {
    
}
