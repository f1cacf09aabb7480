/*
 * Formats a version value held as a Long, with the helper typed to the Jira Version entity.
 */
package com.dalralix.software.elements.api.render.format;

import com.atlassian.jira.project.version.Version;
import com.dalralix.software.elements.api.model.AttributeInfo;

public interface VersionFormatter extends ContentFormatter<Long,Version>{
	public String formatHtml(Long value, AttributeInfo attributeInfo, boolean showName,FormatHelper<Version> helper);
}
