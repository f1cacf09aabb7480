/*
 * Primitive attribute content whose value is a java.util.Date.
 */
package com.dalralix.software.elements.api.model;

import java.util.Date;

public interface DateAttributeContent extends PrimitiveAttributeContent<Date> {
    
}
