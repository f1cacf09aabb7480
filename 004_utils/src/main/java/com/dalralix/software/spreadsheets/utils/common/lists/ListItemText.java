/*
 * A TEXT list selection that also carries the option id ListResolver looks up to get the option's
 * text.
 */
package com.dalralix.software.spreadsheets.utils.common.lists;

import com.dalralix.software.spreadsheets.model.common.list.ListType;

public class ListItemText extends ListItem {

	private String _optionId;
	
	public ListItemText() {}
	
	public ListItemText(String listId, ListType listType, String optionId) {
		super(listId, listType);
		this._optionId = optionId;
	}

	public String get_optionId() {
		return _optionId;
	}
	public void set_optionId(String _optionId) {
		this._optionId = _optionId;
	}
}
