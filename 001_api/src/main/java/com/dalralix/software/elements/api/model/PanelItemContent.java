/*
 * Content of a panel item, given as an ordered list of attribute contents.
 */
package com.dalralix.software.elements.api.model;

import java.util.List;

public interface PanelItemContent {

    List<? extends AttributeContent> getAttributeContents();

}
