/*
 * One panel item: its attributes, the content for a given attribute reference, and its whole
 * content.
 */
package com.dalralix.software.elements.api.model;

import java.util.List;

public interface PanelItem {

    List<? extends AttributeInfo> getAttributes();

    AttributeContent getAttributeContent(AttributeRef attribute);

    PanelItemContent getContent();
}
