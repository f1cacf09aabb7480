package com.dalralix.software.spreadsheets.rest.model.message;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * A message text shown to the user, with its type.
 */
@XmlRootElement(name = "message")
@XmlAccessorType(XmlAccessType.FIELD)
public class Message {

	private String message;
	private MessageType type;

	/**
	 * There are no getters, so the text and its type are bound only through the fields.
	 */
	public Message(String message, MessageType type) {
		this.message = message;
		this.type = type;
	}
}
