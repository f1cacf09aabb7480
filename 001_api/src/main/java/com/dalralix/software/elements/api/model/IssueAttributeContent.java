package com.dalralix.software.elements.api.model;

import com.atlassian.jira.issue.Issue;

/**
 * The issue with identifier {@link Long}.
 * 
 * 
 */
public interface IssueAttributeContent extends EntityAttributeContent<Long, Issue> {
    
}
