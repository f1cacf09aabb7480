/*
 * Formats multi-line text; as in TextFormatter, the value and the helper's entity are both
 * Strings.
 */
package com.dalralix.software.elements.api.render.format;

import com.dalralix.software.elements.api.model.AttributeInfo;

public interface MultiLineTextFormatter  extends ContentFormatter<String,String>{
	public String formatHtml(String value, AttributeInfo attributeInfo, boolean showName, FormatHelper<String> helper);
}
