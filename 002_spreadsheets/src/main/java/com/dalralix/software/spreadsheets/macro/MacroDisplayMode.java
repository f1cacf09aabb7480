package com.dalralix.software.spreadsheets.macro;

import com.google.gson.annotations.SerializedName;

/**
 * Enumeration of macro display modes: the sheets as a table, or an icon.
 */
public enum MacroDisplayMode {

  /**
   * The sheets are displayed.
   */
  @SerializedName("TABLE")
  TABLE("TABLE"),

  /**
   * Only an icon with the workbook title is displayed.
   */
  @SerializedName("ICON")
  ICON("ICON");

  /**
   * value.
   */
  private final String value;

  /**
   * Constructor
   *
   * @param value a value.
   */
  MacroDisplayMode(String value) {
    this.value = value;
  }

  /**
   * returns enum given value.
   *
   * @param value value.
   * @return enum for given value, null if none matches.
   */
  public static MacroDisplayMode fromValue(String value) {
    // This is an exact, case-sensitive match on the value, so "table", an unknown text or null all
    // give null. Callers must handle that null.
    for (MacroDisplayMode displayMode : MacroDisplayMode.values()) {
      if (displayMode.getValue().equals(value)) {
        return displayMode;
      }
    }
    return null;
  }

  /**
   * Getter for value.
   *
   * @return underlying value.
   */
  public String getValue() {
    return value;
  }
}
