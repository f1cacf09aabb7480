// Stand-in for the Jira host type com.atlassian.jira.user.ApplicationUser (no members: the elements API only passes it around).
package com.atlassian.jira.user;

public interface ApplicationUser {
}
