/*
 * Carries the outcome of one file import, keyed by id, for XML output. Its setters move the status
 * along: recording an error marks it ERROR, and recording a content model marks it DONE.
 */
package com.dalralix.software.spreadsheets.rest.model.file;

import com.dalralix.software.spreadsheets.rest.model.ErrorModel;
import com.dalralix.software.spreadsheets.rest.model.SpreadsheetContentModel;
import com.dalralix.software.spreadsheets.utils.FileExtensions;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "import-file-result")
@XmlAccessorType(XmlAccessType. FIELD)
public class ImportFileResult {

	/**
	 * Stays null until a setter assigns it, because the constructor sets only the id.
	 */
	private UploadStatus status;
	private ErrorModel error;
	private SpreadsheetContentModel model;
	private Long id;
	private FileExtensions source;

	public ImportFileResult(Long id) {
		this.id = id;
	}

	public UploadStatus getStatus() {
		return status;
	}

	public void setStatus(UploadStatus status) {
		this.status = status;
	}

	public ErrorModel getError() {
		return error;
	}

	public void setError(ErrorModel error) {
		this.error = error;
		// The status follows whichever of setError and setModel ran last, so calling setModel
		// after an error turns the status back to DONE.
		this.status = UploadStatus.ERROR;
	}

	public SpreadsheetContentModel getModel() {
		return model;
	}

	public void setModel(SpreadsheetContentModel model) {
		this.model = model;
		this.status = UploadStatus.DONE;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}
	public FileExtensions getSource() {
		return source;
	}
	
	public void setSource(FileExtensions source) {
		this.source = source;
	}
	
	 
}
