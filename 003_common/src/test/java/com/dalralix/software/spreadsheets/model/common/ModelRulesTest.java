/*
 * Checks two model rules that other code can rely on: a cell reference works as a map key by
 * value, and a list option gets an id of its own even when its value is shared.
 */
package com.dalralix.software.spreadsheets.model.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.dalralix.software.spreadsheets.model.common.list.ListOption;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

public class ModelRulesTest {

    @Test
    public void cellReferencesKeyCellsByColumnAndRow() {
        Map<CellReference, String> cells = new HashMap<>();
        cells.put(new CellReference(2, 5), "C6");

        // A fresh CellReference with the same two numbers finds the stored entry, so equals and
        // hashCode must both use both coordinates.
        assertEquals("C6", cells.get(new CellReference(2, 5)));
        // Swapping the arguments gives a different reference, so the order of the two constructor
        // arguments matters.
        assertNotEquals(new CellReference(5, 2), new CellReference(2, 5));
    }

    @Test
    public void eachNewListOptionGetsItsOwnId() {
        ListOption first = new ListOption("yes");
        ListOption second = new ListOption("yes");

        assertEquals("yes", first.getValue());
        // Both options hold "yes" but their ids differ, so the id does not come from the value.
        assertNotEquals(first.getId(), second.getId());
    }
}
