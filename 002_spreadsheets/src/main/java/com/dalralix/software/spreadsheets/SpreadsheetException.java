/*
 * Checked exception that carries a SpreadsheetError, either given directly or built from an
 * ErrorType with an optional message. No message or cause is passed to the superclass.
 */
package com.dalralix.software.spreadsheets;

import com.dalralix.software.spreadsheets.service.error.ErrorType;
import com.dalralix.software.spreadsheets.service.error.SpreadsheetError;

/**
 * Exception fonctionnelle portant une erreur spreadsheet.
 *
 */
public class SpreadsheetException extends Exception {
  
  /**
   * Transient, so Java serialization skips it and a deserialized copy returns null here.
   */
  private final transient SpreadsheetError spreadsheetError;

  public SpreadsheetException(SpreadsheetError spreadsheetError) {
    this.spreadsheetError = spreadsheetError;
  }
  
  public SpreadsheetException(ErrorType errorType) {
    this.spreadsheetError = SpreadsheetError.build(errorType);
  }
  
  public SpreadsheetException(ErrorType errorType, String message) {
    this.spreadsheetError = SpreadsheetError.build(errorType, message);
  }

  public SpreadsheetError getSpreadsheetError() {
    return spreadsheetError;
  }
}
