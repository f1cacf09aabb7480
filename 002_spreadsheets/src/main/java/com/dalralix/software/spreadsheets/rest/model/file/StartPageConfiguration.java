/*
 * Start-page response that pairs the allowed import extensions, given to the constructor, with the
 * existing files set later. Either list stays null until it is given, and both are kept as passed,
 * not copied.
 */
package com.dalralix.software.spreadsheets.rest.model.file;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Start page data: the file extensions that may be imported and the recent files.
 */
@XmlRootElement(name = "start-page-configuration")
@XmlAccessorType(XmlAccessType.FIELD)
public class StartPageConfiguration {

	private List<String> allowedExtensions;
	private List<ExistingFile> existingFiles;

	public StartPageConfiguration() {
	}

	public StartPageConfiguration(List<String> allowedExtensions) {
		this.allowedExtensions = allowedExtensions;
	}

	public void setExistingFiles(List<ExistingFile> existingFiles) {
		this.existingFiles = existingFiles;
	}
}
