/*
 * Turns the version-4 JSON model into the application's SpreadsheetDataModel. Workbook, sheets,
 * formats, custom colours, HTML content and lists are handed over as the same objects. Styles are
 * rebuilt through overloaded convert methods that descend from style to font, fill and borders,
 * and from borders to each side's line style. Every nested convert returns null for null input, so
 * missing style parts stay null in the result.
 */
package com.dalralix.software.spreadsheets.utils.spreadsheet.json.converter;

import com.dalralix.software.spreadsheets.model.common.SpreadsheetDataModel;
import com.dalralix.software.spreadsheets.model.common.style.Borders;
import com.dalralix.software.spreadsheets.model.common.style.Fill;
import com.dalralix.software.spreadsheets.model.common.style.FillType;
import com.dalralix.software.spreadsheets.model.common.style.Font;
import com.dalralix.software.spreadsheets.model.common.style.HorizontalAlignment;
import com.dalralix.software.spreadsheets.model.common.style.LineStyle;
import com.dalralix.software.spreadsheets.model.common.style.LineStyleType;
import com.dalralix.software.spreadsheets.model.common.style.Style;
import com.dalralix.software.spreadsheets.model.common.style.VerticalAlignment;
import com.dalralix.software.spreadsheets.utils.spreadsheet.json.v2.model.style.BordersJsonModel;
import com.dalralix.software.spreadsheets.utils.spreadsheet.json.v2.model.style.FillJsonModel;
import com.dalralix.software.spreadsheets.utils.spreadsheet.json.v2.model.style.FontJsonModel;
import com.dalralix.software.spreadsheets.utils.spreadsheet.json.v2.model.style.LineStyleJsonModel;
import com.dalralix.software.spreadsheets.utils.spreadsheet.json.v2.model.style.StyleJsonModel;
import com.dalralix.software.spreadsheets.utils.spreadsheet.json.v4.model.SpreadsheetDataJsonV4Model;

import java.util.stream.Collectors;

public class JsonV4ToModelConverter {

    /**
     * Only the style list needs converting because the v4 model still holds styles as v2 JSON
     * style models. A null style list leaves the model's styles unset, while null entries inside
     * it become null styles in the converted list.
     */
    public SpreadsheetDataModel convert(SpreadsheetDataJsonV4Model v4Model) {
        SpreadsheetDataModel model = new SpreadsheetDataModel();
        model.setWorkbook(v4Model.getWorkbook());
        model.setSheets(v4Model.getSheets());
        model.setFormats(v4Model.getFormats());
        model.setCustomColors(v4Model.getCustomColors());
        if (v4Model.getStyles() != null) {
            model.setStyles(v4Model.getStyles().stream().map(this::convert).collect(Collectors.toList()));
        }
        model.setHtmlContent(v4Model.getHtmlContent());
        model.setLists(v4Model.getLists());
        return model;

    }

    private Style convert(StyleJsonModel styleJsonModel) {
        if (styleJsonModel == null) {
            return null;
        }

        Style style = new Style();
        style.setId(styleJsonModel.getId());
        style.setFont(convert(styleJsonModel.getFont()));
        style.setFill(convert(styleJsonModel.getFill()));
        style.setBorders(convert(styleJsonModel.getBorders()));
        return style;
    }

    private Borders convert(BordersJsonModel bordersJson) {
        if (bordersJson == null) {
            return null;
        }

        Borders borders = new Borders();
        borders.setBottom(convert(bordersJson.getBottom()));
        borders.setLeft(convert(bordersJson.getLeft()));
        borders.setRight(convert(bordersJson.getRight()));
        borders.setTop(convert(bordersJson.getTop()));
        return borders;
    }

    /**
     * The colour is copied as is and the style text is mapped through LineStyleType.fromValue. A
     * width that fails to parse, such as "thin", "1.5" or a null width, leaves the width as the
     * new LineStyle holds it, and the rest of the line style is still converted.
     */
    private LineStyle convert(LineStyleJsonModel lineJson) {
        if (lineJson == null) {
            return null;
        }

        LineStyle lineStyle = new LineStyle();
        lineStyle.setColor(lineJson.getColor());

        // Width is stored as text and may not be a valid integer
        try {
            lineStyle.setWidth(Integer.parseInt(lineJson.getWidth()));
        } catch (Throwable t) {
            // Ignore there is possibly invalid text here
        }

        lineStyle.setStyle(LineStyleType.fromValue(lineJson.getStyle()));
        return lineStyle;
    }

    /**
     * The fill type text is mapped with FillType.fromValue; the background colour is copied
     * unchanged.
     */
    private Fill convert(FillJsonModel fillJson) {
        if (fillJson == null) {
            return null;
        }

        Fill fill = new Fill();
        fill.setBgColor(fillJson.getBgColor());
        fill.setType(FillType.fromValue(fillJson.getType()));
        return fill;
    }

    /**
     * Copies the font flags, colour and size directly; only the two alignment strings are mapped
     * to enums, through their fromValue lookups.
     */
    private Font convert(FontJsonModel fontJson) {
        if (fontJson == null) {
            return null;
        }

        Font font = new Font();
        font.setUnderline(fontJson.isUnderline());
        font.setBold(fontJson.isBold());
        font.setColor(fontJson.getColor());
        font.setHorizontalAlignment(HorizontalAlignment.fromValue(fontJson.getHorizontalAlignment()));
        font.setItalic(fontJson.isItalic());
        font.setStrike(fontJson.isStrike());
        font.setVerticalAlignment(VerticalAlignment.fromValue(fontJson.getVerticalAlignment()));
        font.setWordWrap(fontJson.isWordWrap());
        font.setSize(fontJson.getSize());
        return font;
    }
}
