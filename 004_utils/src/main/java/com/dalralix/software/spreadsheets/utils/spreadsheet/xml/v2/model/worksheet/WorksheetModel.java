/*
 * Binds one worksheet: id and name attributes, sheet-format and sheet-view child elements, and
 * lists of rows, columns and cells. JAXB fills and reads the fields directly. Every getter for a
 * child or list creates it on first call, so callers can add to it without null checks. A created
 * but empty child is still written out as an element. The setters keep the caller's own list or
 * object, so later changes made through either reference are shared.
 */
package com.dalralix.software.spreadsheets.utils.spreadsheet.xml.v2.model.worksheet;

import com.google.common.collect.Lists;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "worksheet")
@XmlAccessorType(XmlAccessType.FIELD)
public class WorksheetModel {

    @XmlAttribute(name = "id")
    private String id;

    @XmlAttribute(name = "name")
    private String name;

    @XmlElement(name = "sheetFormatProperties")
    private SheetFormatPropertiesModel sheetFormatProperties;

    @XmlElement(name = "sheetView")
    private SheetViewModel sheetView;

    /**
     * Without a wrapper annotation, each list item is written as its own repeated <rows> element.
     * The item's own root name is not used here, and input must use the same name to be read back.
     */
    @XmlElement(name = "rows")
    private List<RowXmlModel> rows;

    @XmlElement(name = "columns")
    private List<ColumnXmlModel> columns;

    /**
     * Cells have no add method; callers append through getCells(), which creates the list if
     * needed.
     */
    @XmlElement(name = "cells")
    private List<CellXmlV2Model> cells;

    /**
     * Creates the list on first use and appends in call order. Duplicates are kept, so adding the
     * same row twice writes it twice.
     */
    public void add(final RowXmlModel rowModel) {
        if (rows == null) {
            rows = Lists.newArrayList();
        }
        rows.add(rowModel);
    }

    public void add(final ColumnXmlModel columnModel) {
        if (columns == null) {
            columns = Lists.newArrayList();
        }
        columns.add(columnModel);
    }

    public String getId() {
        return id;
    }

    public void setId(final String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(final String name) {
        this.name = name;
    }

    /**
     * A newly created properties object carries the 75/30/75/30 defaults. Calling this getter
     * alone therefore makes those values appear in the output.
     */
    public SheetFormatPropertiesModel getSheetFormatProperties() {
        if (sheetFormatProperties == null) {
            sheetFormatProperties = new SheetFormatPropertiesModel();
        }
        return sheetFormatProperties;
    }

    public void setSheetFormatProperties(SheetFormatPropertiesModel sheetFormatProperties) {
        this.sheetFormatProperties = sheetFormatProperties;
    }

    public SheetViewModel getSheetView() {
        if (sheetView == null) {
            sheetView = new SheetViewModel();
        }
        return sheetView;
    }

    public void setSheetView(final SheetViewModel sheetView) {
        this.sheetView = sheetView;
    }

    public List<RowXmlModel> getRows() {
        if (rows == null) {
            rows = Lists.newArrayList();
        }
        return rows;
    }

    /**
     * Passing null clears the rows, and the next getRows() or add call replaces them with a new
     * empty list.
     */
    public void setRows(final List<RowXmlModel> rows) {
        this.rows = rows;
    }

    public List<ColumnXmlModel> getColumns() {
        if (columns == null) {
            columns = Lists.newArrayList();
        }
        return columns;
    }

    public void setColumns(final List<ColumnXmlModel> columns) {
        this.columns = columns;
    }

    public List<CellXmlV2Model> getCells() {
        if (cells == null) {
            cells = Lists.newArrayList();
        }
        return cells;
    }

    public void setCells(final List<CellXmlV2Model> cells) {
        this.cells = cells;
    }

}
