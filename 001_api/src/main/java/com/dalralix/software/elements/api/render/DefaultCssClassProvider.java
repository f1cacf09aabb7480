/*
 * Holds one fixed class name per table part and returns it whatever AttributeInfo or row index is
 * passed in. Every value starts as null and is changed only through the setters, so an instance
 * can be configured after it is constructed. Both shared constants in CssClassProvider are
 * instances of this class.
 */
package com.dalralix.software.elements.api.render;

import com.dalralix.software.elements.api.model.AttributeInfo;

public class DefaultCssClassProvider implements CssClassProvider {	
	
    private String tableClass;
    private String headerRowClass;
    private String footerRowClass;
    private String headerClass;
    private String footerClass;
    private String bodyRowClass;
    private String cellClass;
    

    /**
     * Leaves every class null; this is how CssClassProvider.NO_CLASSES is built.
     */
    public DefaultCssClassProvider(){
    	
    }
    
    /**
     * Sets only the table class; the row, header, footer and cell classes stay null.
     */
    public DefaultCssClassProvider(String tableClass){
    	setTableClass(tableClass);
    }
 
    public String getTableClass() {
        return tableClass;
    }

    public void setTableClass(String tableClass) {
        this.tableClass = tableClass;
    }

    public String getHeaderRowClass() {
        return headerRowClass;
    }

    public void setHeaderRowClass(String headerRowClass) {
        this.headerRowClass = headerRowClass;
    }

    public String getFooterRowClass() {
        return footerRowClass;
    }

    public void setFooterRowClass(String footerRowClass) {
        this.footerRowClass = footerRowClass;
    }

    /**
     * The AttributeInfo argument is ignored, so every column header gets the same class.
     */
    public String getHeaderClass(AttributeInfo attributeInfo) {
        return headerClass;
    }

    public void setHeaderClass(String headerClass) {
        this.headerClass = headerClass;
    }

    public String getFooterClass(AttributeInfo attributeInfo) {
        return footerClass;
    }

    public void setFooterClass(String footerClass) {
        this.footerClass = footerClass;
    }

    /**
     * The rowIndex argument is ignored, so alternating row classes would need a different
     * provider.
     */
    public String getBodyRowClass(int rowIndex) {
        return bodyRowClass;
    }

    public void setBodyRowClass(String bodyRowClass) {
        this.bodyRowClass = bodyRowClass;
    }

    /**
     * Neither the attribute nor the row index affects the result, so every cell shares one class.
     */
    public String getCellClass(AttributeInfo attributeInfo, int rowIndex) {
        return cellClass;
    }

    public void setCellClass(String cellClass) {
        this.cellClass = cellClass;
    }
}
