/*
 * Formats a select value given as a list of Strings, with the helper typed to a list of
 * SelectOption objects.
 */
package com.dalralix.software.elements.api.render.format;

import com.dalralix.software.elements.api.model.AttributeInfo;
import com.dalralix.software.elements.api.model.SelectOption;

import java.util.List;

public interface SelectListFormatter extends ContentFormatter<List<String>, List<SelectOption>>{
	public String formatHtml(List<String> value, AttributeInfo attributeInfo, boolean showName,FormatHelper<List<SelectOption>> helper);
}
