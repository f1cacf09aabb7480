/*
 * Formats a component value held as a Long, with the helper typed to the ProjectComponent entity.
 */
package com.dalralix.software.elements.api.render.format;

import com.atlassian.jira.bc.project.component.ProjectComponent;
import com.dalralix.software.elements.api.model.AttributeInfo;

public interface ComponentFormatter extends ContentFormatter<Long,ProjectComponent>{
	public String formatHtml(Long value, AttributeInfo attributeInfo, boolean showName,FormatHelper<ProjectComponent> helper);
}
