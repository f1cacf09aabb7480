/*
 * Supplies CSS class names for each part of a table. The row and cell methods receive the row
 * index and AttributeInfo, so an implementation can vary the class by row or by column.
 */
package com.dalralix.software.elements.api.render;

import com.dalralix.software.elements.api.model.AttributeInfo;

public interface CssClassProvider {
	/**
	 * NO_CLASSES leaves every class null, while AUI_TABLE sets only the table class, as the
	 * DefaultCssClassProvider constructors show.
	 */
	public final static CssClassProvider NO_CLASSES = new DefaultCssClassProvider();
	public final static CssClassProvider AUI_TABLE = new DefaultCssClassProvider("aui");
	
	public String getTableClass();
	public String getHeaderRowClass();
	public String getFooterRowClass();
	public String getBodyRowClass(int rowIndex);
	public String getHeaderClass(AttributeInfo attributeInfo);
	public String getCellClass(AttributeInfo attributeInfo,int rowIndex);
	public String getFooterClass(AttributeInfo attributeInfo);
}
