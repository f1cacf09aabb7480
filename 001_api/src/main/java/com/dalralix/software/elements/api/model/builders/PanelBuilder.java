/*
 * Fluent PanelData builder: panelItem() opens an item builder, and build() finishes the panel.
 */
package com.dalralix.software.elements.api.model.builders;

import com.dalralix.software.elements.api.model.PanelData;

public interface PanelBuilder {
	public PanelItemBuilder panelItem();
	public PanelData build();
}
