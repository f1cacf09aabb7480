package com.dalralix.software.spreadsheets.macro;

import com.google.common.collect.Maps;
import com.dalralix.software.spreadsheets.service.ContainerContext;

import java.util.Map;

/**
 * Class used for mapping macro parameters.
 *
 */
public class MacroParametersAccessor {

  /**
   * Constructor.
   */
  public MacroParametersAccessor() {
  }

  /**
   * Retourne un macro-parameter.
   *
   * @param parameters paramètres.
   * @param containerContext page context.
   * @return parameter
   */
  public MacroParameters getMacroParameters(Map<String, ?> parameters, ContainerContext containerContext) {
    // Copies into a fresh mutable HashMap. The input may be read-only, and MacroParameters writes
    // to its map in setStorageReference.
    return new MacroParameters(Maps.newHashMap(parameters), containerContext);
  }
}
