// Stand-in for the Jira host type com.atlassian.jira.bc.project.component.ProjectComponent (no members: the elements API only passes it around).
package com.atlassian.jira.bc.project.component;

public interface ProjectComponent {
}
