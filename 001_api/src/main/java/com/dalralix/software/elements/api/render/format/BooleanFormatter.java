/*
 * Formats a Boolean value; the value and the helper's entity are both Boolean.
 */
package com.dalralix.software.elements.api.render.format;

import com.dalralix.software.elements.api.model.AttributeInfo;

public interface BooleanFormatter extends ContentFormatter<Boolean,Boolean>{
	public String formatHtml(Boolean value, AttributeInfo attributeInfo, boolean showName,FormatHelper<Boolean> helper);
}
