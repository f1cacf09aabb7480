/*
 * Formats a Double value; the helper's entity is also a Double.
 */
package com.dalralix.software.elements.api.render.format;

import com.dalralix.software.elements.api.model.AttributeInfo;

public interface NumberFormatter extends ContentFormatter<Double,Double>{
	public String formatHtml(Double value, AttributeInfo attributeInfo, boolean showName,FormatHelper<Double> helper);
}
