/*
 * Formats an attachment value held as a list of Long ids, with the helper typed to a list of
 * Attachment objects.
 */
package com.dalralix.software.elements.api.render.format;

import com.atlassian.jira.issue.attachment.Attachment;
import com.dalralix.software.elements.api.model.AttributeInfo;

import java.util.List;

public interface AttachmentFormatter extends ContentFormatter<List<Long>, List<Attachment>>{
	public String formatHtml(List<Long> value, AttributeInfo attributeInfo, boolean showName,FormatHelper<List<Attachment>> helper);
}
