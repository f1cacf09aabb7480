/*
 * Formats a Date value; the value and the helper's entity share the Date type.
 */
package com.dalralix.software.elements.api.render.format;

import com.dalralix.software.elements.api.model.AttributeInfo;

import java.util.Date;

public interface DateFormatter extends ContentFormatter<Date,Date>{
	public String formatHtml(Date value, AttributeInfo attributeInfo, boolean showName, FormatHelper<Date>  helper);
}
