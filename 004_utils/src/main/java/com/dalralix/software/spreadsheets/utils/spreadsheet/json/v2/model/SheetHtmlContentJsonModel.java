package com.dalralix.software.spreadsheets.utils.spreadsheet.json.v2.model;

import com.dalralix.software.spreadsheets.utils.spreadsheet.xml.v2.model.SheetHtmlModel;

/**
 * The JSON sheet HTML has the fields of the XML one, read by Gson under the same names.
 */
public class SheetHtmlContentJsonModel extends SheetHtmlModel {
}
