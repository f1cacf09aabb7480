/*
 * Builds the version 4 JSON import model from a common SpreadsheetDataModel. Workbook, sheets,
 * formats, custom colors, lists and HTML content are handed to the new model as the getters return
 * them. Styles are rebuilt one by one into the JSON style classes through a chain of private
 * convert overloads (style to font, fill and borders, borders to four line styles). Every overload
 * returns null for null input, so any missing part stays null at its level. Enum values become
 * their constant names and line widths become their text form, because the JSON classes hold these
 * as strings.
 */
package com.dalralix.software.spreadsheets.utils.spreadsheet.json.converter;

import com.dalralix.software.spreadsheets.model.common.SpreadsheetDataModel;
import com.dalralix.software.spreadsheets.model.common.style.Borders;
import com.dalralix.software.spreadsheets.model.common.style.Fill;
import com.dalralix.software.spreadsheets.model.common.style.Font;
import com.dalralix.software.spreadsheets.model.common.style.LineStyle;
import com.dalralix.software.spreadsheets.model.common.style.Style;
import com.dalralix.software.spreadsheets.utils.spreadsheet.json.v2.model.style.BordersJsonModel;
import com.dalralix.software.spreadsheets.utils.spreadsheet.json.v2.model.style.FillJsonModel;
import com.dalralix.software.spreadsheets.utils.spreadsheet.json.v2.model.style.FontJsonModel;
import com.dalralix.software.spreadsheets.utils.spreadsheet.json.v2.model.style.LineStyleJsonModel;
import com.dalralix.software.spreadsheets.utils.spreadsheet.json.v2.model.style.StyleJsonModel;
import com.dalralix.software.spreadsheets.utils.spreadsheet.json.v4.model.SpreadsheetDataJsonV4Model;

import java.util.stream.Collectors;

/**
 * Convert a SpreadsheetDataModel to the latest SpreadsheetDataJsonV4Model for import
 */
public class JsonModelToV4Converter {

    /**
     * Convert for import
     *
     * @param model previous data model
     * @return The model converted to the latest version
     */
    public SpreadsheetDataJsonV4Model convert(SpreadsheetDataModel model) {
        SpreadsheetDataJsonV4Model v4Model = new SpreadsheetDataJsonV4Model();
        v4Model.setWorkbook(model.getWorkbook());
        v4Model.setSheets(model.getSheets());
        v4Model.setFormats(model.getFormats());
        v4Model.setCustomColors(model.getCustomColors());
        v4Model.setLists(model.getLists());
        // When the source has no style list, the v4 model's styles are left unset rather than set
        // to an empty list.
        if (model.getStyles() != null) {
            // Null styles in the source list stay null entries.
            v4Model.setStyles(model.getStyles()
                    .stream()
                    .map(this::convert)
                    .collect(Collectors.toList()));
        }
        v4Model.setHtmlContent(model.getHtmlContent());
        return v4Model;
    }

    /**
     * The overload is chosen by the argument's static type, so each getter below dispatches to the
     * matching converter.
     */
    private StyleJsonModel convert(Style model) {
        if (model == null) {
            return null;
        }
        StyleJsonModel style = new StyleJsonModel();
        style.setId(model.getId());
        style.setFont(convert(model.getFont()));
        style.setFill(convert(model.getFill()));
        style.setBorders(convert(model.getBorders()));
        return style;
    }

    private BordersJsonModel convert(Borders model) {
        if (model == null) {
            return null;
        }
        BordersJsonModel borders = new BordersJsonModel();
        borders.setBottom(convert(model.getBottom()));
        borders.setLeft(convert(model.getLeft()));
        borders.setRight(convert(model.getRight()));
        borders.setTop(convert(model.getTop()));
        return borders;
    }

    private LineStyleJsonModel convert(LineStyle model) {
        if (model == null) {
            return null;
        }
        LineStyleJsonModel lineStyle = new LineStyleJsonModel();
        lineStyle.setColor(model.getColor());
        // A null width leaves the JSON width unset; otherwise its toString text is stored, e.g. a
        // width of 2 becomes "2".
        if (model.getWidth() != null) {
            lineStyle.setWidth(model.getWidth().toString());
        }
        if (model.getStyle() != null) {
            // name() yields the enum constant's name; skipping null keeps the field unset instead
            // of failing on the call.
            lineStyle.setLineStyle(model.getStyle().name());
        }
        return lineStyle;
    }

    private FillJsonModel convert(Fill model) {
        if (model == null) {
            return null;
        }
        FillJsonModel fill = new FillJsonModel();
        fill.setBgColor(model.getBgColor());
        // Same rule as for line styles: a null type is skipped rather than written.
        if (model.getType() != null) {
            fill.setType(model.getType().name());
        }
        return fill;
    }

    private FontJsonModel convert(Font model) {
        if (model == null) {
            return null;
        }
        FontJsonModel font = new FontJsonModel();
        // Boolean flags, color and size are copied unchanged; only the two alignments need the
        // null check because they are turned into names.
        font.setUnderline(model.isUnderline());
        font.setBold(model.isBold());
        font.setColor(model.getColor());
        if (model.getHorizontalAlignment() != null) {
            font.setHorizontalAlignment(model.getHorizontalAlignment().name());
        }
        font.setItalic(model.isItalic());
        font.setStrike(model.isStrike());
        if (model.getVerticalAlignment() != null) {
            font.setVerticalAlignment(model.getVerticalAlignment().name());
        }
        font.setWordWrap(model.isWordWrap());
        font.setSize(model.getSize());
        return font;
    }
}
