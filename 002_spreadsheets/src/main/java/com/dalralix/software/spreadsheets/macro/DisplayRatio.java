package com.dalralix.software.spreadsheets.macro;

import com.google.gson.annotations.SerializedName;

/**
 * Enumeration of macro display ratios.
 */
public enum DisplayRatio {

  /**
   * The macro is displayed with a fixed width.
   */
  @SerializedName("FIXED-WIDTH")
  FIXED_WIDTH("FIXED-WIDTH");

  /**
   * value.
   */
  private final String value;

  /**
   * Constructor
   *
   * @param value a value.
   */
  DisplayRatio(String value) {
    this.value = value;
  }

  /**
   * returns enum given value.
   *
   * @param value value.
   * @return enum for given value, null if none matches.
   */
  public static DisplayRatio fromValue(String value) {
    // This matches the serialized value, hyphen included, exactly and case-sensitively. So
    // "FIXED_WIDTH" or null gives null, which callers must handle.
    for (DisplayRatio displayRatio : DisplayRatio.values()) {
      if (displayRatio.getValue().equals(value)) {
        return displayRatio;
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
