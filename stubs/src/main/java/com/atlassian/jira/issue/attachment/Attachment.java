// Stand-in for the Jira host type com.atlassian.jira.issue.attachment.Attachment (no members: the elements API only passes it around).
package com.atlassian.jira.issue.attachment;

public interface Attachment {
}
