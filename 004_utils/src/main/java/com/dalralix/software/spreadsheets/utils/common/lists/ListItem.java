/*
 * Base shape of a stored list selection, with a list id and type; Gson maps fields by name, so
 * JSON keys such as "_listType" match these underscored fields.
 */
package com.dalralix.software.spreadsheets.utils.common.lists;

import com.dalralix.software.spreadsheets.model.common.list.ListType;

public class ListItem {
	
	private String _listId;
	private ListType _listType;
	
	public ListItem() {
		
	}
	
	public ListItem(String listId, ListType listType) {
		this._listId = listId; 
		this._listType = listType;
	}
	
	public String get_listId() {
		return _listId;
	}
	public void set_listId(String _listId) {
		this._listId = _listId;
	}
	public ListType get_listType() {
		return _listType;
	}
	public void set_listType(ListType _listType) {
		this._listType = _listType;
	}
}
