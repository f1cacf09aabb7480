package com.dalralix.software.elements.api.model;

import com.atlassian.jira.project.version.Version;

/**
 * The project version with identifier {@link Long}.
 * 
 * 
 */
public interface VersionAttributeContent extends EntityAttributeContent<Long, Version> {
    
}
