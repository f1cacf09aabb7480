/*
 * Turns style descriptions from the spreadsheet model into Apache POI XSSF cell styles for export.
 * create is the main path. It always tries the background fill. It then adds font, wrap and
 * alignment settings, and thin borders, only when the font or border part is not marked default.
 * Every colour goes through convertToColor, which returns an empty Optional instead of throwing
 * when it cannot read the input. Each of the three style-building methods registers a new style
 * with the workbook on every call, so a caller that wants one shared style must reuse the style it
 * gets back.
 */
package com.dalralix.software.spreadsheets.utils.excelexport;

import com.dalralix.software.spreadsheets.model.common.Worksheet;
import com.dalralix.software.spreadsheets.model.common.style.HorizontalAlignment;
import com.dalralix.software.spreadsheets.model.common.style.Style;
import com.dalralix.software.spreadsheets.model.common.style.VerticalAlignment;

import java.util.EnumMap;
import java.util.Map;
import java.util.Optional;

import org.apache.poi.ss.usermodel.BorderStyle;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.FillPatternType;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.xssf.usermodel.DefaultIndexedColorMap;
import org.apache.poi.xssf.usermodel.XSSFCellStyle;
import org.apache.poi.xssf.usermodel.XSSFColor;
import org.apache.poi.xssf.usermodel.XSSFFont;

public class StylesCreator {

    /**
     * These maps translate the model's alignment enums to POI's, and model middle maps to POI
     * CENTER. Both maps are filled once in the static block. In handleFont, a model value missing
     * from a map falls back to CENTER for vertical alignment and LEFT for horizontal alignment.
     */
    private static final Map<VerticalAlignment, org.apache.poi.ss.usermodel.VerticalAlignment> VERTICAL_ALIGNMENTS_MAPPINGS;
    private static final Map<HorizontalAlignment, org.apache.poi.ss.usermodel.HorizontalAlignment> HORIZONTAL_ALIGNMENT_MAPPINGS;

    static {
        VERTICAL_ALIGNMENTS_MAPPINGS = new EnumMap<>(VerticalAlignment.class);
        VERTICAL_ALIGNMENTS_MAPPINGS.put(VerticalAlignment.bottom, org.apache.poi.ss.usermodel.VerticalAlignment.BOTTOM);
        VERTICAL_ALIGNMENTS_MAPPINGS.put(VerticalAlignment.top, org.apache.poi.ss.usermodel.VerticalAlignment.TOP);
        VERTICAL_ALIGNMENTS_MAPPINGS.put(VerticalAlignment.middle, org.apache.poi.ss.usermodel.VerticalAlignment.CENTER);

        HORIZONTAL_ALIGNMENT_MAPPINGS = new EnumMap<>(HorizontalAlignment.class);
        HORIZONTAL_ALIGNMENT_MAPPINGS.put(HorizontalAlignment.left, org.apache.poi.ss.usermodel.HorizontalAlignment.LEFT);
        HORIZONTAL_ALIGNMENT_MAPPINGS.put(HorizontalAlignment.center, org.apache.poi.ss.usermodel.HorizontalAlignment.CENTER);
        HORIZONTAL_ALIGNMENT_MAPPINGS.put(HorizontalAlignment.right, org.apache.poi.ss.usermodel.HorizontalAlignment.RIGHT);
    }


    /**
     * Parses a six-digit RGB hex string into an XSSFColor after removing every '#'. A null string,
     * a length other than six after stripping, or non-hex digits give an empty Optional. Example:
     * "#FF8000" becomes "FF8000". The pairs FF, 80 and 00 parse to 255, 128 and 0, which narrow to
     * the signed bytes -1, -128 and 0. XSSFColor treats those bytes as unsigned RGB.
     */
    public static Optional<XSSFColor> convertToColor(String hexRvb, boolean font) {
        if (hexRvb == null) {
            return Optional.empty();
        }
        String sanitizedHex = hexRvb.replace("#", "");
        if (sanitizedHex.length() != 6) {
            return Optional.empty();
        }

        // Don't use pure black or pure white as font color.
        if (font && "000000".equals(sanitizedHex)) {
          sanitizedHex = "010101";
        } else if (font && "ffffff".equalsIgnoreCase(sanitizedHex)) {
          sanitizedHex = "fefefe";
        }


        try {
            byte r = Integer.valueOf(sanitizedHex.substring(0, 2), 16).byteValue();
            byte g = Integer.valueOf(sanitizedHex.substring(2, 4), 16).byteValue();
            byte b = Integer.valueOf(sanitizedHex.substring(4, 6), 16).byteValue();
            return Optional.of(new XSSFColor(new byte[]{r, g, b}, new DefaultIndexedColorMap()));
        } catch (NumberFormatException e) {
            return Optional.empty();
        }
    }

    /**
     * Builds a new style from the model style. The background step always runs but only has an
     * effect when the colour parses. The font and border steps are skipped when the model marks
     * them default, so POI defaults stay in place for those parts.
     */
    public CellStyle create(Workbook workbook, Style reference) {
        XSSFCellStyle style = (XSSFCellStyle) workbook.createCellStyle();

        handleBackground(reference, style);
        if (!reference.getFont().isDefault()) {
            handleFont(workbook, reference, style);
        }

        if (!reference.getBorders().isDefault()) {
            handleBorders(reference, style);
        }

        return style;
    }

    /**
     * Gives the style a solid fill in the worksheet's alternating-row colour. Unlike
     * handleBackground, this sets the SOLID_FOREGROUND pattern even when the colour cannot be
     * parsed, and it then passes null as the foreground colour.
     */
    public XSSFCellStyle createAlternatingColorsStyle (Workbook workbook, Worksheet worksheet) {
        XSSFCellStyle alternatingColorsStyle = (XSSFCellStyle) workbook.createCellStyle();
        Optional<XSSFColor> color = convertToColor(worksheet.getAlternatingColors().getColor(), false);

        alternatingColorsStyle.setFillPattern(FillPatternType.SOLID_FOREGROUND);
        alternatingColorsStyle.setFillForegroundColor(color.orElse(null));

        return alternatingColorsStyle;
    }

    /**
     * Clones cellStyleToMerge into a new style and then overrides only the fill, leaving the
     * source style untouched. An unreadable hexColor is handled the same way as in
     * createAlternatingColorsStyle.
     */
    public XSSFCellStyle mergeFillForegroundCellStyle(Workbook workbook, String hexColor, CellStyle cellStyleToMerge) {
        XSSFCellStyle mergedCellStyle = (XSSFCellStyle) workbook.createCellStyle();
        mergedCellStyle.cloneStyleFrom(cellStyleToMerge);
        Optional<XSSFColor> color = convertToColor(hexColor, false);

        mergedCellStyle.setFillPattern(FillPatternType.SOLID_FOREGROUND);
        mergedCellStyle.setFillForegroundColor(color.orElse(null));

        return mergedCellStyle;
    }

    /**
     * Each side present in the model gets a thin border in its colour. A side whose colour does
     * not parse gets no border, so this method never sets a border width without a colour.
     */
    private void handleBorders(Style reference, XSSFCellStyle style) {
        if (reference.getBorders().getBottom() != null) {
            Optional<XSSFColor> color = convertToColor(reference.getBorders().getBottom().getColor(), false);
            if (color.isPresent()) {
                style.setBorderBottom(BorderStyle.THIN);
                color.ifPresent(style::setBottomBorderColor);
            }
        }
        if (reference.getBorders().getTop() != null) {
            Optional<XSSFColor> color = convertToColor(reference.getBorders().getTop().getColor(), false);
            if (color.isPresent()) {
                style.setBorderTop(BorderStyle.THIN);
                color.ifPresent(style::setTopBorderColor);
            }
        }
        if (reference.getBorders().getLeft() != null) {
            Optional<XSSFColor> color = convertToColor(reference.getBorders().getLeft().getColor(), false);
            if (color.isPresent()) {
                style.setBorderLeft(BorderStyle.THIN);
                color.ifPresent(style::setLeftBorderColor);
            }
        }
        if (reference.getBorders().getRight() != null) {
            Optional<XSSFColor> color = convertToColor(reference.getBorders().getRight().getColor(), false);
            if (color.isPresent()) {
                style.setBorderRight(BorderStyle.THIN);
                color.ifPresent(style::setRightBorderColor);
            }
        }
    }

    /**
     * Creates a new font on each call. Bold, italic, underline, strike and wrap are tested with
     * Boolean.TRUE.equals, so null and false both leave the POI default. Underline byte 1 is POI's
     * single underline. Wrap text and both alignments go on the cell style rather than the font,
     * so they are applied only when the model font is not default.
     */
    private void handleFont(Workbook workbook, Style reference, XSSFCellStyle style) {
        XSSFFont font = (XSSFFont) workbook.createFont();
        convertToColor(reference.getFont().getColor(), true).ifPresent(font::setColor);
        if (Boolean.TRUE.equals(reference.getFont().isBold())) {
            font.setBold(true);
        }
        if (Boolean.TRUE.equals(reference.getFont().isItalic())) {
            font.setItalic(true);
        }
        if (Boolean.TRUE.equals(reference.getFont().isUnderline())) {
            font.setUnderline((byte) 1);
        }
        if (Boolean.TRUE.equals(reference.getFont().isStrike())) {
            font.setStrikeout(true);
        }
        if (reference.getFont().getSize() != null) {
            // shortValue narrows the model size to the short that POI's point-height setter takes.
            font.setFontHeightInPoints(reference.getFont().getSize().shortValue());
        }
        if (Boolean.TRUE.equals(reference.getFont().isWordWrap())) {
            style.setWrapText(true);
        }

        if (reference.getFont().getVerticalAlignment() != null) {
            style.setVerticalAlignment(VERTICAL_ALIGNMENTS_MAPPINGS.getOrDefault(reference.getFont().getVerticalAlignment(), org.apache.poi.ss.usermodel.VerticalAlignment.CENTER));
        }

        if (reference.getFont().getHorizontalAlignment() != null) {
            style.setAlignment(HORIZONTAL_ALIGNMENT_MAPPINGS.getOrDefault(reference.getFont().getHorizontalAlignment(), org.apache.poi.ss.usermodel.HorizontalAlignment.LEFT));
        }
        style.setFont(font);
    }

    /**
     * Sets the fill pattern and colour together, and only when the background colour parses;
     * otherwise the style gets no fill.
     */
    private void handleBackground(Style reference, XSSFCellStyle style) {
        convertToColor(reference.getFill().getBgColor(), false).ifPresent(color -> {
            style.setFillPattern(FillPatternType.SOLID_FOREGROUND);
            style.setFillForegroundColor(color);
        });
    }
}
