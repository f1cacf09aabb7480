package com.dalralix.software.spreadsheets.utils.spreadsheet.json.v2.model.style;

import com.dalralix.software.spreadsheets.utils.spreadsheet.xml.v2.model.style.FillModel;

/**
 * The JSON fill has the fields of the XML one, read and written by Gson under the same names.
 */
public class FillJsonModel extends FillModel {
}
