/*
 * Holds one list-type data validation found in a workbook: a random id made at construction, a
 * display name, its TEXT or RANGE type, its options, an insertion-ordered map from each value to a
 * generated id, and the cell references that use it. The constructor is package-private, so only
 * classes in this package, such as ListsExtractor, create instances. Repeated values keep the id
 * they got first.
 */
package com.dalralix.software.spreadsheets.utils.common.lists;

import com.dalralix.software.spreadsheets.model.common.list.ListOption;
import com.dalralix.software.spreadsheets.model.common.list.ListType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;
import java.util.UUID;

public class ExtractedList
{
    /**
     * A new random id per instance, so extracting the same workbook twice gives different list
     * ids.
     */
    private String listId                                 = UUID.randomUUID().toString();
    private String listName                               = null;
    private ListType listType                             = null;
    private List<ListOption> listOptions                  = new ArrayList<>();
    /**
     * The LinkedHashMap keeps first-insertion order, which getListValues returns.
     */
    private HashMap<String, String> listValuesPerId = new LinkedHashMap<>();
    private Set<String> cellsUsingThisList                = new HashSet<>();

    ExtractedList()
    {
    }

    public String getListName()
    {
        return listName;
    }

    public void setListName(final String listName)
    {
        this.listName = listName;
    }

    public void addCellsUsingThisList(final List<String> cellsUsingThisList)
    {
        this.cellsUsingThisList.addAll(cellsUsingThisList);
    }

    public void addListValues(final List<String> values)
    {
        // computeIfAbsent keeps an existing id, so ["A","B","A"] yields two entries and "A" keeps
        // its first id.
        values.forEach(value -> listValuesPerId.computeIfAbsent(value, key -> UUID.randomUUID().toString()));
    }

    public List<String> getListValues()
    {
        // A copy of the keys, so changes to it leave the map untouched.
        return new ArrayList<>(this.listValuesPerId.keySet());
    }

    public String getIdForValue(String listValue)
    {
        // Null for a value never added.
        return this.listValuesPerId.get(listValue);
    }

    public Set<String> getCellsUsingThisList()
    {
        // Returns the live set, so callers changing it change this list's cells.
        return cellsUsingThisList;
    }

    public String getListId()
    {
        return this.listId;
    }

    public List<ListOption> getListOptions()
    {
        // The list itself, not a copy.
        return this.listOptions;
    }

    public void setListOptions(List<ListOption> listOptions)
    {
        this.listOptions = listOptions;
    }

    public ListType getListType()
    {
        return listType;
    }

    public void setListType(final ListType listType)
    {
        this.listType = listType;
    }
}
