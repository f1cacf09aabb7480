/*
 * One start-page entry for a stored file. It is filled through setters and serialized field by
 * field: id, name, FileExtensions type, size, and the container id, type and new flag. With no
 * getters, the fields reach the client only through the field-access binding.
 */
package com.dalralix.software.spreadsheets.rest.model.file;

import com.dalralix.software.spreadsheets.utils.FileExtensions;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * A stored file listed on the start page, with the container it belongs to.
 */
@XmlRootElement(name = "existing-file")
@XmlAccessorType(XmlAccessType.FIELD)
public class ExistingFile {

	private String id;
	private String name;
	private FileExtensions type;
	private boolean isNew;
	private String containerId;
	private String containerType;
	private long size;

	public void setId(String id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setType(FileExtensions type) {
		this.type = type;
	}

	public void setIsNew(boolean isNew) {
		this.isNew = isNew;
	}

	public void setContainerId(String containerId) {
		this.containerId = containerId;
	}

	public void setContainerType(String containerType) {
		this.containerType = containerType;
	}

	public void setSize(long size) {
		this.size = size;
	}
}
