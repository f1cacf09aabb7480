// Stand-in for the Jira host type com.atlassian.jira.project.Project (no members: the elements API only passes it around).
package com.atlassian.jira.project;

public interface Project {
}
