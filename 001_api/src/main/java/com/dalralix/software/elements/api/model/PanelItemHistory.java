/*
 * One history entry for a panel item. It records the issue, the operation, the panel name, who
 * made the change and when, and the detail before and after the change.
 */
package com.dalralix.software.elements.api.model;

import com.atlassian.jira.user.ApplicationUser;

import java.util.Date;

public interface PanelItemHistory {

    IssueRef getIssue();

    HistoryAction getOperation();

    String getPanelName();

    ApplicationUser getModifyBy();

    Date getModificationDate();

    PanelItemHistoryDetail getOldPanelItemHistoryDetail();

    PanelItemHistoryDetail getNewPanelItemHistoryDetail();

}
