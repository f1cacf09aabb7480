/*
 * Formats an issue value held as a Long, with the helper typed to the Jira Issue entity.
 */
package com.dalralix.software.elements.api.render.format;

import com.atlassian.jira.issue.Issue;
import com.dalralix.software.elements.api.model.AttributeInfo;

public interface IssueFormatter extends ContentFormatter<Long,Issue>{
	public String formatHtml(Long value, AttributeInfo attributeInfo, boolean showName,FormatHelper<Issue> helper);
}
