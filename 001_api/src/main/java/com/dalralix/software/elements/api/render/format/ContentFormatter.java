/*
 * Generic HTML formatter, where V is the value type and E is the entity type that the helper
 * returns from getEntity().
 */
package com.dalralix.software.elements.api.render.format;

import com.dalralix.software.elements.api.model.AttributeInfo;

public interface ContentFormatter<V,E> {
	public String formatHtml(V value,  AttributeInfo attributeInfo, boolean showName, FormatHelper<E> helper);
}
