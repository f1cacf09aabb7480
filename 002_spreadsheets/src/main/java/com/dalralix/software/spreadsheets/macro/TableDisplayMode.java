package com.dalralix.software.spreadsheets.macro;

import com.google.gson.annotations.SerializedName;

/**
 * Enumeration of Spreadsheets tabs display modes.
 */
public enum TableDisplayMode {

  /**
   * All sheets are displayed.
   */
  @SerializedName("ALL-SHEETS")
  ALL_SHEETS("ALL-SHEETS"),
  
  /**
   * Only selected sheets are displayed.
   */
  @SerializedName("SELECTED-SHEETS")
  SELECTED_SHEETS("SELECTED-SHEETS");

  /**
   * value.
   */
  private final String value;

  /**
   * Constructor
   *
   * @param value a value.
   */
   TableDisplayMode(String value) {
    // The value is the text stored in macro parameters, and it uses hyphens where the constant
    // name uses underscores.
    this.value = value;
  }

  /**
   * returns enum given value.
   *
   * @param value value.
   * @return enum for given value.
   */
  public static TableDisplayMode fromValue(String value) {
    // Exact, case-sensitive match. Null or unknown input returns null, and callers supply a
    // default.
    for (TableDisplayMode displayMode : TableDisplayMode.values()) {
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
