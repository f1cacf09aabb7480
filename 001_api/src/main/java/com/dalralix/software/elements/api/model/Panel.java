/*
 * Panel data extended with its attribute definitions, per-item contents and a footer. Retrieving
 * the footer can fail with ElementsException.
 */
package com.dalralix.software.elements.api.model;

import com.dalralix.software.elements.api.ElementsException;

import java.util.List;

public interface Panel extends PanelData {

    List<? extends AttributeInfo> getAttributes();

    PanelFooter getFooter() throws ElementsException;

    List<PanelItemContent> getContentItems();

}
