/*
 * Minimal panel view holding only the list of panel items. Panel extends it.
 */
package com.dalralix.software.elements.api.model;

import java.util.List;

public interface PanelData {

    List<? extends PanelItem> getPanelItems();

}
