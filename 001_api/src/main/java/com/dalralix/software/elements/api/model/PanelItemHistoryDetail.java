/*
 * Snapshot of an item as a list of attribute names and a list of string values.
 */
package com.dalralix.software.elements.api.model;

import java.util.List;

public interface PanelItemHistoryDetail {

    List<String> getAttributeNames();

    List<String> getValues();

}
