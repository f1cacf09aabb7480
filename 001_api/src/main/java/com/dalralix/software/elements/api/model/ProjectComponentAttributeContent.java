package com.dalralix.software.elements.api.model;

import com.atlassian.jira.bc.project.component.ProjectComponent;

/**
 * The project component with identifier {@link Long}.
 * 
 * 
 */
public interface ProjectComponentAttributeContent extends EntityAttributeContent<Long, ProjectComponent> {
    
}
