package com.dalralix.software.spreadsheets.utils.spreadsheet.json.v2.model.workbook;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Workbook properties of a v2 document. None of them is carried into later versions, so no field
 * is read here and the element is accepted as it comes.
 */
@XmlRootElement(name = "workbookProperties")
@XmlAccessorType(XmlAccessType.FIELD)
public class WorkbookPropertiesJsonModel {
}
