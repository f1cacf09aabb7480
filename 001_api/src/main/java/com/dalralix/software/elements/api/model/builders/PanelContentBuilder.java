/*
 * Collects PanelItemContent entries: panelItem() opens one entry whose end() returns here, and
 * build() returns the whole list.
 */
package com.dalralix.software.elements.api.model.builders;

import com.dalralix.software.elements.api.model.PanelItemContent;

import java.util.List;

public interface PanelContentBuilder {
	public PanelItemContentBuilder panelItem();
	public List<PanelItemContent> build();
}
