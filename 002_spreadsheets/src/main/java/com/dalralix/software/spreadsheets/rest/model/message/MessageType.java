/*
 * Severity levels a message can carry, from informational to error.
 */
package com.dalralix.software.spreadsheets.rest.model.message;

public enum MessageType {

	INFO, WARNING, ERROR
}
