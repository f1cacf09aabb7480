// Stand-in for the Jira host type com.atlassian.jira.issue.Issue (no members: the elements API only passes it around).
package com.atlassian.jira.issue;

public interface Issue {
}
