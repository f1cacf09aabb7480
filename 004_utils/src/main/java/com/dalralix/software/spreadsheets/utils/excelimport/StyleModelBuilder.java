/*
 * Collects cell style properties during an import and turns them into a registered style id.
 * Callers set values on a builder from the workbook builder, then call build or buildIfNotDefault.
 * build assembles a Style with a font, a solid fill and optional borders, then hands it to
 * WorkbookModelBuilder.getOrCreateStyle. That method returns the id of an equivalent registered
 * style, or registers this one. Fields are not reset after building, so the same builder can be
 * built again.
 */
package com.dalralix.software.spreadsheets.utils.excelimport;

import io.atlassian.fugue.Option;
import com.dalralix.software.spreadsheets.model.common.style.Fill;
import com.dalralix.software.spreadsheets.model.common.style.FillType;
import com.dalralix.software.spreadsheets.model.common.style.Font;
import com.dalralix.software.spreadsheets.model.common.style.HorizontalAlignment;
import com.dalralix.software.spreadsheets.model.common.style.LineStyle;
import com.dalralix.software.spreadsheets.model.common.style.LineStyleType;
import com.dalralix.software.spreadsheets.model.common.style.Style;
import com.dalralix.software.spreadsheets.model.common.style.VerticalAlignment;

public class StyleModelBuilder {

	private HorizontalAlignment horizontalAlignment;
	private VerticalAlignment verticalAlignment;
	/**
	 * Border flags are primitives, so an edge gets a border only when set to true, and false is
	 * the same as never set.
	 */
	private boolean borderBottom;
	private boolean borderTop;
	private boolean borderLeft;
	private boolean borderRight;
	private String fontColor;
	private String backgroundColor;
	/**
	 * Boxed so that null means never set: a setter called with false still stores a value and
	 * makes hasProperty true.
	 */
	private Boolean bold;
	private Integer fontSize;
	private Boolean italic;
	private Boolean strike;
	private Boolean underline;
	private Boolean wordWrap;
	private WorkbookModelBuilder parentBuilder;

	public StyleModelBuilder(final WorkbookModelBuilder parentBuilder) {
		this.parentBuilder = parentBuilder;
    }

    /**
     * Returns an id, not the Style, taken from the parent registry, so two builders holding the
     * same values yield the same id. Called with nothing set, it still registers a style whose
     * font values are all null.
     */
    public String build() {
		final Style model = new Style();
		model.setFont(new Font());
		model.getFont().setHorizontalAlignment(horizontalAlignment);
		model.getFont().setVerticalAlignment(verticalAlignment);
		model.getFont().setUnderline(underline);
		model.getFont().setStrike(strike);
		model.getFont().setSize(fontSize);
		model.getFont().setBold(bold);
		model.getFont().setColor(fontColor);
		model.getFont().setItalic(italic);
		model.getFont().setWordWrap(wordWrap);
		
		model.setFill(new Fill());
		// The fill type is solid even when no background color was set; the color is then null.
		model.getFill().setType(FillType.solid);
		model.getFill().setBgColor(backgroundColor);

		if (borderTop) {
			// Every enabled edge gets the same fixed line: solid, width 1, color "000000".
			model.getBorders().setTop(new LineStyle(LineStyleType.solid, 1, "000000"));
		}
		if (borderBottom) {
			model.getBorders().setBottom(new LineStyle(LineStyleType.solid, 1, "000000"));
		}
		if (borderLeft) {
			model.getBorders().setLeft(new LineStyle(LineStyleType.solid, 1, "000000"));
		}
		if (borderRight) {
			model.getBorders().setRight(new LineStyle(LineStyleType.solid, 1, "000000"));
		}

		return parentBuilder.getOrCreateStyle(model);
    }

	/**
	 * Returns none without touching the registry when no property was set, so unstyled cells add
	 * no style entry; e.g. a builder with only setFontSize(11) and an empty registry gives
	 * some("0").
	 */
	public Option<String> buildIfNotDefault() {
		if (hasProperty()) {
			return Option.some(build());
		}
		return Option.none();
	}

	private boolean hasProperty() {
		return horizontalAlignment != null
				|| verticalAlignment != null
				|| borderBottom
				|| borderTop
				|| borderLeft
				|| borderRight
				|| fontColor != null
				|| backgroundColor != null
				|| bold != null
				|| fontSize != null
				|| italic != null
				|| strike != null
				|| underline != null
				|| wordWrap != null;
	}

	/**
	 * Unlike the other setters it returns nothing, so it ends a call chain.
	 */
	public void setWordWrap(Boolean wordWrap) {
		this.wordWrap = wordWrap;
	}

	public StyleModelBuilder setHorizontalAlignment(HorizontalAlignment horizontalAlignment) {
		this.horizontalAlignment = horizontalAlignment;
		return this;
	}

	public StyleModelBuilder setVerticalAlignment(VerticalAlignment verticalAlignment) {
		this.verticalAlignment = verticalAlignment;
		return this;
	}

	public StyleModelBuilder setBorderBottom(boolean borderBottom) {
		this.borderBottom = borderBottom;
		return this;
	}

	public StyleModelBuilder setBorderTop(boolean borderTop) {
		this.borderTop = borderTop;
		return this;
	}

	public StyleModelBuilder setBorderLeft(boolean borderLeft) {
		this.borderLeft = borderLeft;
		return this;
	}

	public StyleModelBuilder setBorderRight(boolean borderRight) {
		this.borderRight = borderRight;
		return this;
	}

	public StyleModelBuilder setFontColor(String fontColor) {
		this.fontColor = fontColor;
		return this;
	}

	public StyleModelBuilder setBackgroundColor(String backgroundColor) {
		this.backgroundColor = backgroundColor;
		return this;
	}

	public StyleModelBuilder setBold(boolean bold) {
		this.bold = bold;
		return this;
	}

	public StyleModelBuilder setFontSize(int fontSize) {
		this.fontSize = fontSize;
		return this;
	}

	public StyleModelBuilder setItalic(boolean italic) {
		this.italic = italic;
		return this;
	}

	public StyleModelBuilder setStrike(boolean strike) {
		this.strike = strike;
		return this;
	}

	public StyleModelBuilder setUnderline(boolean underline) {
		this.underline = underline;
		return this;
	}

}
