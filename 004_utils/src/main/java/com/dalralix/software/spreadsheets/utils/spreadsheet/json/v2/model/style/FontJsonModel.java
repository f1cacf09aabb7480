package com.dalralix.software.spreadsheets.utils.spreadsheet.json.v2.model.style;

import com.dalralix.software.spreadsheets.utils.spreadsheet.xml.v2.model.style.FontModel;

/**
 * The JSON font has the fields of the XML one, read and written by Gson under the same names.
 */
public class FontJsonModel extends FontModel {
}
