/*
 * Gives a formatter its entity, a default result string, and an HTML-escaping method.
 */
package com.dalralix.software.elements.api.render.format;

public interface FormatHelper<E> {
	public E getEntity();
	public String getDefaultFormatResult();
	public String escapeHtml(String value);
}
