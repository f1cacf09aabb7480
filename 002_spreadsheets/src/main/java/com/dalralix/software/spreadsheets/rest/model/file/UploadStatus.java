/*
 * Lifecycle states an import result can report, from missing to finished.
 */
package com.dalralix.software.spreadsheets.rest.model.file;

public enum UploadStatus {

	NOT_FOUND, ERROR, IN_PROGRESS, DONE
}
