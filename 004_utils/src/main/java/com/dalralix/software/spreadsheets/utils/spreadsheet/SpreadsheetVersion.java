/*
 * Identifies a spreadsheet model by its syntax (XML or JSON) together with a version string, with
 * six shared constants for models 2 to 4 in each syntax. Instances compare by value, so they work
 * as map keys even when created separately through valueOf.
 */
package com.dalralix.software.spreadsheets.utils.spreadsheet;

import java.util.Objects;

/**
 * Spreadsheet model version information
 */
public class SpreadsheetVersion {

    public static final String MODEL_V2 = "2";
    public static final String MODEL_V3 = "3";
    public static final String MODEL_V4 = "4";

    /**
     * Points to the model 4 string, so it moves when a newer constant is assigned.
     */
    public static final String LATEST = MODEL_V4;

    public enum Format {
        XML, JSON
    };

    public static final SpreadsheetVersion V2_XML = new SpreadsheetVersion(Format.XML, MODEL_V2);
    public static final SpreadsheetVersion V3_XML = new SpreadsheetVersion(Format.XML, MODEL_V3);
    public static final SpreadsheetVersion V4_XML = new SpreadsheetVersion(Format.XML, MODEL_V4);
    public static final SpreadsheetVersion V2_JSON = new SpreadsheetVersion(Format.JSON, MODEL_V2);
    public static final SpreadsheetVersion V3_JSON = new SpreadsheetVersion(Format.JSON, MODEL_V3);
    public static final SpreadsheetVersion V4_JSON = new SpreadsheetVersion(Format.JSON, MODEL_V4);

    private final Format format;
    private final String modelVersion;

    private SpreadsheetVersion(Format format, String modelVersion) {
        this.format = format;
        this.modelVersion = modelVersion;
    }

    /**
     * Always creates a new instance and does not check the version string; match it with equals,
     * not ==, e.g. valueOf(Format.JSON, "3").equals(V3_JSON) is true while == is false.
     */
    public static SpreadsheetVersion valueOf(Format format, String version) {
       return new SpreadsheetVersion(format, version);
    }

    public Format getFormat() {
        return format;
    }

    public String getModelVersion() {
        return modelVersion;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The exact class check means a subclass instance never equals a SpreadsheetVersion,
        // keeping equals symmetric.
        if (o == null || getClass() != o.getClass()) return false;
        SpreadsheetVersion that = (SpreadsheetVersion) o;
        return format == that.format &&
                Objects.equals(modelVersion, that.modelVersion);
    }

    @Override
    public int hashCode() {
        return Objects.hash(format, modelVersion);
    }
}
