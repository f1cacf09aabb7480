/*
 * Acts as the root of the import builders, owning the worksheet, style, format and list
 * collections that child builders add to. build assembles those collections into a
 * SpreadsheetDataModel. Worksheet builders register their sheet through addSheet when built. Style
 * and format builders go through getOrCreateStyle and getOrCreateFormat, which reuse an equivalent
 * entry or append a new one whose id is its list position. build belongs after every child builder
 * has finished.
 */
package com.dalralix.software.spreadsheets.utils.excelimport;

import io.atlassian.fugue.Option;
import com.google.common.collect.Lists;
import com.dalralix.software.spreadsheets.model.common.SpreadsheetDataModel;
import com.dalralix.software.spreadsheets.model.common.Worksheet;
import com.dalralix.software.spreadsheets.model.common.format.Format;
import com.dalralix.software.spreadsheets.model.common.list.SpreadsheetList;
import com.dalralix.software.spreadsheets.model.common.style.Style;
import com.dalralix.software.spreadsheets.model.common.workbook.Workbook;
import com.dalralix.software.spreadsheets.utils.common.RichTextConverter;

import java.util.List;

public class WorkbookModelBuilder {

	private final RichTextConverter richTextConverter;
	private String title;
	private int activeWorksheetIndex = -1;
	private List<Worksheet> sheets;
	private List<Style> styles;
    private List<Format> formats;
	private List<SpreadsheetList> lists;

	public WorkbookModelBuilder(RichTextConverter richTextConverter) {
        this.richTextConverter = richTextConverter;
		sheets = Lists.newArrayList();
		styles = Lists.newArrayList();
		formats = Lists.newArrayList();
		lists = Lists.newArrayList();
	}

	/**
	 * createWorksheets runs before the lists are set and, for an import with no sheets, adds a
	 * default sheet that gets id "0".
	 */
	public SpreadsheetDataModel build() {
		final SpreadsheetDataModel model = new SpreadsheetDataModel();

		model.setWorkbook(createWorkbook());
		model.setSheets(createWorksheets());
		model.setFormats(formats);
		model.setStyles(styles);
		model.setLists(lists);

		return model;
	}

	private List<Worksheet> createWorksheets() {

        // a workbook always holds at least one worksheet
        if (sheets.size() == 0) {
            newWorksheet().build();
        }

		return sheets;
	}

	private Workbook createWorkbook() {
		final Workbook model = new Workbook();
        model.setTitle(title);
		return model;
	}

	/**
	 * The new sheet's index is the sheet count at this moment, e.g. 2 after two sheets were added,
	 * so each worksheet builder needs building before the next is created for ids to follow list
	 * order.
	 */
	public WorksheetModelBuilder newWorksheet() {
		return new WorksheetModelBuilder(this, sheets.size(), richTextConverter);
	}

	public FormatModelBuilder newFormat() {
		return new FormatModelBuilder(this);
	}

	public StyleModelBuilder newStyle() {
		return new StyleModelBuilder(this);
	}

    public String getTitle() {
        return title;
    }

    public WorkbookModelBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

	public WorkbookModelBuilder setActiveWorksheetIndex(int activeWorksheetIndex) {
		this.activeWorksheetIndex = activeWorksheetIndex;
		return this;
	}

    void addSheet(Worksheet worksheet) {
        sheets.add(worksheet);
    }

	/**
	 * Scans the list with isSame and takes the first match. A new style gets the current count as
	 * its id before it is appended, e.g. with three styles registered it becomes "3". Ids
	 * therefore match list positions as long as only this method adds styles.
	 */
	String getOrCreateStyle(Style model) {

		// reuse an equivalent style if one is already registered
		final Option<String> styleId = findExistingStyle(model);

		if (styleId.isDefined()) {
			return styleId.get();
		} else {
			model.setId(Integer.toString(styles.size()));
			styles.add(model);
			return model.getId();
		}

	}

    private Option<String> findExistingStyle(Style model) {
        for (Style style : styles) {
            if (style.isSame(model)) {
                return Option.some(style.getId());
            }
        }
        return Option.none();
    }

    /**
     * Works like getOrCreateStyle, but formats are counted separately, so a style and a format can
     * carry the same id string.
     */
    String getOrCreateFormat(Format model) {
        // reuse an equivalent format if one is already registered
        final Option<String> formatId = findExistingFormat(model);

        if (formatId.isDefined()) {
            return formatId.get();
        } else {
            model.setId(Integer.toString(formats.size()));
            formats.add(model);
            return model.getId();
        }
    }

    private Option<String> findExistingFormat(Format model) {
        for (Format format : formats) {
            if (format.isSame(model)) {
                return Option.some(format.getId());
            }
        }
        return Option.none();
    }

	public void addSpreadsheetList(SpreadsheetList list) {
		lists.add(list);
	}

}
