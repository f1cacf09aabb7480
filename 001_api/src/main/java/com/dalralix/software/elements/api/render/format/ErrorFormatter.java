/*
 * Formats an error given as a String, with a String entity on the helper.
 */
package com.dalralix.software.elements.api.render.format;

import com.dalralix.software.elements.api.model.AttributeInfo;

public interface ErrorFormatter extends ContentFormatter<String,String> {
	public String formatHtml(String value, AttributeInfo attributeInfo, boolean showName, FormatHelper<String> helper);
}
