// Stand-in for the Jira host type com.atlassian.jira.project.version.Version (no members: the elements API only passes it around).
package com.atlassian.jira.project.version;

public interface Version {
}
