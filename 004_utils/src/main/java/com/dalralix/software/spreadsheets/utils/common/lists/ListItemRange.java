/*
 * A RANGE list selection that also carries cell data, which CellsValues unpacks into a plain cell
 * value and type to write.
 */
package com.dalralix.software.spreadsheets.utils.common.lists;

import com.dalralix.software.spreadsheets.model.common.list.ListType;

public class ListItemRange extends ListItem {
	private CellData _cellData;
	
	public ListItemRange() {}
	
	public ListItemRange(String listId, ListType listType, CellData cellData) {
		super(listId, listType);
		this._cellData = cellData;
	}
	public CellData get_cellData() {
		return _cellData;
	}
	public void set_cellData(CellData _cellData) {
		this._cellData = _cellData;
	}
}
