/*
 * Turns a stored list selection into the text of the option it points to. The object overload
 * accepts the selection as a JSON string or as a Gson map and converts it to ListItemText. The id
 * overload then finds the first list with that id and its first option with the option id. Every
 * miss, blank input or exception gives the empty string.
 */
package com.dalralix.software.spreadsheets.utils.common.lists;

import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;
import com.dalralix.software.spreadsheets.model.common.list.ListOption;
import com.dalralix.software.spreadsheets.model.common.list.ListType;
import com.dalralix.software.spreadsheets.model.common.list.SpreadsheetList;

import java.util.List;
import java.util.Optional;

import org.apache.commons.lang.StringUtils;

public class ListResolver
{

	private static final String				DEFAULT_VALUE		= "";

	private final Gson						gson				= new Gson();

	public ListResolver()
	{
	}

	public String getListValue(final String listId, final String optionId, final List<SpreadsheetList> lists)
	{

		// Empty lists or a blank list or option id end here without searching.
		if (lists.isEmpty() || StringUtils.isEmpty(listId) || StringUtils.isEmpty(optionId))
		{
			return DEFAULT_VALUE;
		}
		Optional<SpreadsheetList> selectedList = lists.stream().filter((l) -> l.getId().equals(listId)).findFirst();
		if(!selectedList.isPresent())
		{
			return DEFAULT_VALUE;
		}
		
		Optional<ListOption> selectOption = selectedList.get().getOptions().stream().filter((o) -> o.getId().equals(optionId)).findFirst();
		if(!selectOption.isPresent())
		{
			return DEFAULT_VALUE;
		}
		
		return selectOption.get().getValue();
	}

	public String getListValue(final Object jsonSelectedList, final List<SpreadsheetList> lists)
	{
		try
		{
			ListItemText selectedListText = null;
			if (jsonSelectedList instanceof String)
			{
				// A string is parsed as a TEXT selection without checking its "_listType".
				selectedListText = gson.fromJson((String)jsonSelectedList, ListItemText.class);
			}
			else if (jsonSelectedList instanceof LinkedTreeMap)
			{
				// A map of any other type, such as RANGE, leaves the selection null and gives the
				// default; a map lacking "_listType" fails here and ends in the catch.
				if (((LinkedTreeMap)jsonSelectedList).get("_listType").toString().equals(ListType.TEXT.toString()))
				{
					// Round-trips the map through JSON to turn it into a typed ListItemText.
					selectedListText = gson.fromJson(gson.toJson(jsonSelectedList), ListItemText.class);
				}
			}

			if (selectedListText == null)
			{
				return DEFAULT_VALUE;
			}

			return this.getListValue(selectedListText.get_listId(), selectedListText.get_optionId(), lists);
		}
		catch (Throwable t)
		{
		}
		// Reached after any exception, so callers always get a string.
		return DEFAULT_VALUE;

	}
}
