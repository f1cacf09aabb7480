/*
 * Bean carrying the settings for the dynamic page view. SpreadsheetMacro fills it through the
 * setters and serializes it with Gson into the template's view parameters. Each field's
 * @SerializedName fixes its JSON key, so renaming a Java field does not change the output. No
 * method checks or copies anything: each setter stores the given value as is.
 */
package com.dalralix.software.spreadsheets.macro;

import com.google.gson.annotations.SerializedName;
import com.dalralix.software.spreadsheets.rest.model.StorageDataJsonModel;

import java.util.List;

/**
 * View parameters for Dynamic rendering mode.
 */
public class DisplayViewParameters {
  
  /**
   * is the license valid.
   */
  @SerializedName("isLicenseValid")
  private boolean isLicenseValid;
  /**
   * Is current user authorized to edit associated spreadsheet.
   */
  @SerializedName("canEdit")
  private boolean canEdit;
  
  /**
   * Should Action Button be displayed ?
   */
  @SerializedName("displayActionButtons")
  private boolean displayActionButtons;
  /**
   * how to display sheets.
   */
  @SerializedName("tableDisplayMode")
  private TableDisplayMode tableDisplayMode;
  /**
   * macro rendering.
   */
  @SerializedName("macroDisplayMode")
  private MacroDisplayMode macroDisplayMode;
  /**
   * ratio rendering.
   */
  @SerializedName("displayRatio")
  private DisplayRatio displayRatio;
  /**
   * list of visible sheets.
   */
  @SerializedName("visibleSheetIds")
  private List<String> visibleSheetIds;
  /**
   * spreadsheet rendering data.
   */
  @SerializedName("storageData")
  private StorageDataJsonModel storageData;


  public boolean isLicenseValid() {
    return isLicenseValid;
  }

  public void setLicenseValid(boolean licenseValid) {
    isLicenseValid = licenseValid;
  }

  public boolean isCanEdit() {
    return canEdit;
  }

  public void setCanEdit(boolean canEdit) {
    this.canEdit = canEdit;
  }

  public boolean isDisplayActionButtons() {
    return displayActionButtons;
  }

  public void setDisplayActionButtons(boolean displayActionButtons) {
    this.displayActionButtons = displayActionButtons;
  }

  public TableDisplayMode getTableDisplayMode() {
    return tableDisplayMode;
  }

  public void setTableDisplayMode(
      TableDisplayMode tableDisplayMode) {
    this.tableDisplayMode = tableDisplayMode;
  }

  public MacroDisplayMode getMacroDisplayMode() {
    return macroDisplayMode;
  }

  public void setMacroDisplayMode(MacroDisplayMode macroDisplayMode) {
    this.macroDisplayMode = macroDisplayMode;
  }

  public DisplayRatio getDisplayRatio() {
    return displayRatio;
  }

  public void setDisplayRatio(DisplayRatio displayRatio) {
    this.displayRatio = displayRatio;
  }

  /**
   * Returns the stored list itself, so changes made through it show up in the next serialization.
   */
  public List<String> getVisibleSheetIds() {
    return visibleSheetIds;
  }

  public void setVisibleSheetIds(List<String> visibleSheetIds) {
    this.visibleSheetIds = visibleSheetIds;
  }

  /**
   * If this is never set, it stays null and a default Gson leaves the storageData key out of the
   * output.
   */
  public StorageDataJsonModel getStorageData() {
    return storageData;
  }

  public void setStorageData(StorageDataJsonModel storageData) {
    this.storageData = storageData;
  }
}
