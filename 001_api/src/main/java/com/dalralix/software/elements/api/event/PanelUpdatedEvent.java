/*
 * Immutable record of one panel change on an issue. It carries the panel before and after the
 * change, the acting user and the moment it happened. Every field is set once in a constructor and
 * read only through getters.
 */
package com.dalralix.software.elements.api.event;

import com.atlassian.jira.issue.Issue;
import com.atlassian.jira.user.ApplicationUser;
import com.dalralix.software.elements.api.model.Panel;

public class PanelUpdatedEvent {
    
    private final Panel oldPanel;
    
    private final Panel newPanel;
    
    private final long timestamp;
    
    private final ApplicationUser user;
    
    private final Issue issue;

    /**
     * Stamps the event with the current time in epoch milliseconds from System.currentTimeMillis,
     * then delegates to the full constructor.
     */
    public PanelUpdatedEvent(Panel oldPanel, Panel newPanel, Issue issue, ApplicationUser user) {
        this(oldPanel, newPanel, issue, user, System.currentTimeMillis());
    }
    
    /**
     * Takes an explicit timestamp, so callers can record a time other than now.
     */
    public PanelUpdatedEvent(Panel oldPanel, Panel newPanel, Issue issue, ApplicationUser user, long timestamp) {
        this.oldPanel = oldPanel;
        this.newPanel = newPanel;
        this.issue = issue;
        this.user = user;
        this.timestamp = timestamp;
    }

    public Panel getOldPanel() {
        return oldPanel;
    }

    public Panel getNewPanel() {
        return newPanel;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public ApplicationUser getUser() {
        return user;
    }
    
    public Issue getIssue() {
        return issue;
    }
    
}
