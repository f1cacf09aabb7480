package com.dalralix.software.spreadsheets.utils.common.lists;

import com.dalralix.software.spreadsheets.model.common.CellValueType;

/**
 * Type and value of the cell a range list entry was chosen from; the underscore field names are
 * what Gson reads and writes.
 */
public class CellData {

	/**
	 * Gson reads and writes these field names, so renaming them changes the stored keys.
	 */
	private CellValueType _type;
	private Object _value;

	/**
	 * No-argument constructor for Gson to build an empty instance when reading.
	 */
	public CellData() {}

	public CellData(CellValueType type, Object value) {
		this._type = type;
		this._value = value;
	}

	public CellValueType get_type() {
		return _type;
	}

	public Object get_value() {
		return _value;
	}
}
