/*
 * Entity content whose String value resolves to a Jira ApplicationUser.
 */
package com.dalralix.software.elements.api.model;

import com.atlassian.jira.user.ApplicationUser;

public interface UserAttributeContent extends EntityAttributeContent<String, ApplicationUser> {
    
}
