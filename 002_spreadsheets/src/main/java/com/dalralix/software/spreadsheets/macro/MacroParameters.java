package com.dalralix.software.spreadsheets.macro;

import com.google.common.base.Strings;
import com.google.common.collect.Maps;
import com.google.gson.Gson;
import com.dalralix.software.spreadsheets.service.ContainerContext;
import com.dalralix.software.spreadsheets.service.StorageReference;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * un-typed macro parameters.
 */
public class MacroParameters {
  /**
   * Logger.
   */
  private static final Logger LOGGER = Logger.getLogger(MacroParameters.class);
  /**
   * "documentId" macro property.
   */
  private static final String DOCUMENT_ID_MACRO_PARAM = "documentId";
  /**
   * "containerId" macro property.
   */
  private static final String CONTAINER_ID_MACRO_PARAM = "containerId";
  /**
   * "containerType" macro property.
   */
  private static final String CONTAINER_TYPE_MACRO_PARAM = "containerType";
  /**
   * "isNew" macro property.
   */
  private static final String IS_NEW_MACRO_PARAM = "isNew";
  /**
   * "storageId" macro property.
   */
  private static final String STORAGE_ID_MACRO_PARAM = "storageId";
  /**
   * "showButtons" macro property.
   */
  public static final String SHOW_BUTTONS_MACRO_PARAM = "showButtons";
  
  /**
   * "displayMode" macro property.
   */
  private static final String DISPLAY_MODE_MACRO_PARAM = "displayMode";
  
  /**
   * "tableDisplayMode" macro property.
   */
  private static final String TABLE_DISPLAY_MODE = "tableDisplayMode";

  /**
   * "tableDisplayMode" value : ALL_SHEETS.
   */
  public static final String TABLE_DISPLAY_MODE_ALL_SHEETS = "ALL_SHEETS";

  /**
   * "displayRatio" macro property.
   */
  private static final String DISPLAY_RATIO_MACRO_PARAM = "displayRatio";

  /**
   * "visibleSheetsIds" macro property.
   */
  private static final String VISIBLE_SHEETS_IDS = "visibleSheetsIds";

  /**
   * macro params.
   */
  private final Map<String, Object> typedParameters;
  /**
   * page context.
   */
  private final ContainerContext containerContext;
  /**
   * Gson.
   */
  private Gson gson;
  /**
   * spreadsheet storage ref.
   */
  private StorageReference storageReference;


  /**
   * Constructor
   *
   * @param typedParameters macro params.
   * @param containerContext page context.
   */
  public MacroParameters(Map<String, Object> typedParameters, ContainerContext containerContext) {
    // Kept by reference and not copied, so setStorageReference writes straight into this map. The
    // accessor hands in a copy, so the caller's map is untouched.
    this.typedParameters = typedParameters;
    // Copied, so later changes to the caller's context do not reach this object.
    this.containerContext = new ContainerContext(containerContext);
  }

  /**
   * instanciate gson if needed.
   *
   * @return never null
   */
  private Gson getGson() {
    if (gson == null) {
      gson = new Gson();
    }
    return gson;
  }

  /**
   * Getter for storage ref.
   *
   * @return storage ref
   */
  public StorageReference getStorageReference() {
    // Resolved once and cached. Later parameter changes do not affect it unless
    // setStorageReference is called.
    if (storageReference != null) {
      return storageReference;
    }
    String documentId = getString(typedParameters.get(DOCUMENT_ID_MACRO_PARAM));
    storageReference = new StorageReference();
    // A "documentId" parameter means the macro names its own container. If it is absent, "isNew"
    // defaults to false and the container id and type come from the parameters.
    if (documentId != null) {
      storageReference.setDocumentId(documentId);
      // container described by the macro parameters.
      storageReference.getContainerContext().setNew(getBoolean(typedParameters.get(IS_NEW_MACRO_PARAM)));
      storageReference.getContainerContext().setContainerId(getString(typedParameters.get(CONTAINER_ID_MACRO_PARAM)));
      ContainerContext.ContainerType containerType = ContainerContext.ContainerType
          .fromValue(getString(typedParameters.get(CONTAINER_TYPE_MACRO_PARAM)));
      storageReference.getContainerContext().setContainerType(containerType);
    } else {
      // storage id within the current page context.
      storageReference.setContainerContext(new ContainerContext(containerContext));
      String id = getString(typedParameters.get(STORAGE_ID_MACRO_PARAM));
      storageReference.setDocumentId(id);
    }
    return storageReference;
  }

  /**
   * Setter for storageRef.
   *
   * @param storageReference storage ref.
   */
  public void setStorageReference(StorageReference storageReference) {
    // Writes the reference back into the parameter map so getParameters reflects it. "isNew" is
    // stored as the strings "true" or "false", which getBoolean reads back.
    this.storageReference = storageReference;
    typedParameters.put(DOCUMENT_ID_MACRO_PARAM, storageReference.getDocumentId());
    typedParameters.put(IS_NEW_MACRO_PARAM, storageReference.getContainerContext().isNew() ? "true" : "false");
    typedParameters.put(CONTAINER_ID_MACRO_PARAM, storageReference.getContainerContext().getContainerId());
    typedParameters
        .put(CONTAINER_TYPE_MACRO_PARAM, storageReference.getContainerContext().getContainerType().getValue());
  }

  /**
   * Getter.
   *
   * @param value value
   * @return boolean.
   */
  private boolean getBoolean(Object value) {
    return getBoolean(value, false);
  }

  /**
   * Getter.
   *
   * @param value        value.
   * @param defaultValue default value
   * @return default value if value == null, otherwise whether value is true.
   */
  private boolean getBoolean(Object value, boolean defaultValue) {
    if (value == null) {
      return defaultValue;
    }
    if (value instanceof Boolean) {
      return (Boolean) value;
    }
    // Only the exact lower-case text "true" counts, so "TRUE" or "yes" give false rather than the
    // default.
    return "true".equals(String.valueOf(value));
  }

  /**
   * Getter.
   *
   * @param value value
   * @return string value
   */
  private String getString(Object value) {
    if (value == null) {
      return null;
    }
    return String.valueOf(value);
  }

  /**
   * Getter.
   *
   * @return 'show-buttons' parameter value
   */
  public boolean getShowButtons() {
    // Defaults to true: buttons show unless the parameter is set to something other than "true".
    return getBoolean(typedParameters.get(SHOW_BUTTONS_MACRO_PARAM), true);
  }

  /**
   * Getter Macro Display Mode (table or icon).
   *
   * @return MacroDisplayMode.
   */
  public MacroDisplayMode getDisplayMode() {
    String value = getString(typedParameters.get(DISPLAY_MODE_MACRO_PARAM));
    MacroDisplayMode result = MacroDisplayMode.fromValue(value);
    // An unknown or missing value falls back to TABLE rather than null.
    if (result == null) {
      result = MacroDisplayMode.TABLE;
    }
    return result;
  }

  /**
   * Getter Table Display Mode.
   *
   * @return TableDisplayMode.
   */
  public TableDisplayMode getTableDisplayMode() {
    String value = getString(typedParameters.get(TABLE_DISPLAY_MODE));
    TableDisplayMode result = TableDisplayMode.fromValue(value);
    // Matched against the hyphenated values, such as "ALL-SHEETS"; anything else, including
    // "ALL_SHEETS", falls back to ALL_SHEETS.
    if (result == null) {
      result = TableDisplayMode.ALL_SHEETS;
    }
    return result;
  }

  /**
   * Getter Visible sheet ids.
   *
   * @return the value in json string format.
   */
  public String getVisibleSheetIds() {
    // Raw JSON array text, for example ["s1","s2"]; it is not parsed here.
    return getString(typedParameters.get(VISIBLE_SHEETS_IDS));
  }

  /**
   * Getter Visible sheet ids.
   *
   * @return the value in list format.
   */
  public List<String> getVisibleSheetIdsAsList() {
    String visibleSheetIds = getVisibleSheetIds();
    // Blank or whitespace-only text means no selection, which gives an empty list without logging.
    if (Strings.nullToEmpty(visibleSheetIds).trim().length() == 0) {
      return Collections.emptyList();
    }
    try {
      // Arrays.asList returns a fixed-size list, so callers cannot add to or remove from it.
      return Arrays.asList(getGson().fromJson(visibleSheetIds, String[].class));
    } catch (Exception e) {
      LOGGER.warn("Unable to deserialize visibleSheetIds: " + visibleSheetIds);
      return Collections.emptyList();
    }
  }

  /**
   * Getter Display Ratio.
   *
   * @return DisplayRatio.
   */
  public DisplayRatio getDisplayRatio() {
    String value = getString(typedParameters.get(DISPLAY_RATIO_MACRO_PARAM));
    DisplayRatio result = DisplayRatio.fromValue(value);
    // Missing or unknown ratio falls back to FIXED_WIDTH.
    if (result == null) {
      result = DisplayRatio.FIXED_WIDTH;
    }
    return result;
  }

  /**
   * Getter for typed params.
   *
   * @return parameters.
   */
  public Map<String, Object> getTypedParameters() {
    return typedParameters;
  }

  /**
   * getter for params.
   *
   * @return parameters.
   */
  public Map<String, String> getParameters() {
    // Null values are dropped, and the rest are stringified, so Boolean true becomes "true".
    Map<String, String> parameters = Maps.newHashMap();
    for (Map.Entry<String, Object> entry : typedParameters.entrySet()) {
      if (entry.getValue() != null) {
        parameters.put(entry.getKey(), String.valueOf(entry.getValue()));
      }
    }
    return parameters;
  }

}
