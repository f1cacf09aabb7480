/*
 * Declares a chained builder for one PanelItem, where each setter pairs an AttributeRef with a
 * value of one kind. Most kinds come in two overloads: one takes an id or key, and the other takes
 * the Jira object itself, such as Issue, Version or ApplicationUser. Every setter may throw
 * ElementsException and returns a PanelItemBuilder so that calls can be chained. end() hands
 * control back to the enclosing PanelBuilder, while build() yields the PanelItem on its own.
 */
package com.dalralix.software.elements.api.model.builders;

import com.atlassian.jira.bc.project.component.ProjectComponent;
import com.atlassian.jira.issue.Issue;
import com.atlassian.jira.issue.attachment.Attachment;
import com.atlassian.jira.project.version.Version;
import com.atlassian.jira.user.ApplicationUser;
import com.dalralix.software.elements.api.ElementsException;
import com.dalralix.software.elements.api.model.AttributeRef;
import com.dalralix.software.elements.api.model.PanelItem;
import com.dalralix.software.elements.api.model.SelectOption;

import java.util.Date;
import java.util.List;

public interface PanelItemBuilder {
	/**
	 * This is a varargs form, so the language also allows a call with no ids at all.
	 */
	public PanelItemBuilder attachment(AttributeRef attributeRef,  Long ... attachmentIds ) throws ElementsException;
	public PanelItemBuilder attachment(AttributeRef attributeRef,  Attachment ... attachments ) throws ElementsException;
	public PanelItemBuilder issue(AttributeRef attributeRef, Long issueId) throws ElementsException;
	public PanelItemBuilder issue(AttributeRef attributeRef,  Issue issue) throws ElementsException;
	public PanelItemBuilder component(AttributeRef attributeRef, Long componentId) throws ElementsException;
	public PanelItemBuilder component(AttributeRef attributeRef,  ProjectComponent component) throws ElementsException;
	public PanelItemBuilder user(AttributeRef attributeRef,  String userKey) throws ElementsException;
	public PanelItemBuilder user(AttributeRef attributeRef,  ApplicationUser user) throws ElementsException;
	public PanelItemBuilder version(AttributeRef attributeRef, Long versionId) throws ElementsException;
	public PanelItemBuilder version(AttributeRef attributeRef, Version version) throws ElementsException;
	public PanelItemBuilder textValue(AttributeRef attributeRef, String value)  throws ElementsException;
	public PanelItemBuilder multiLineValue(AttributeRef attributeRef, String value) throws ElementsException;
	/**
	 * Option values can be given as Strings or as SelectOption objects, and each of these can be
	 * passed as varargs or as a List.
	 */
	public PanelItemBuilder optionIds(AttributeRef attributeRef, String ... optionIds) throws ElementsException;
	public PanelItemBuilder optionIds(AttributeRef attributeRef, List<String> optionIds) throws ElementsException;
	public PanelItemBuilder options(AttributeRef attributeRef, SelectOption ... options) throws ElementsException; 
	public PanelItemBuilder options(AttributeRef attributeRef,  List<SelectOption> options) throws ElementsException;
	public PanelItemBuilder numberValue(AttributeRef attributeRef, Double value)  throws ElementsException;
	public PanelItemBuilder dateValue(AttributeRef attributeRef, Date value)  throws ElementsException;
	/**
	 * The parameter is a primitive boolean, so unlike numberValue and dateValue it can never
	 * receive null.
	 */
	public PanelItemBuilder booleanValue(AttributeRef attributeRef, boolean value)  throws ElementsException;
	/**
	 * Returns to the parent PanelBuilder, so further panelItem() calls can add more items before
	 * PanelBuilder.build() is called.
	 */
	public PanelBuilder end();
	public PanelItem build();
}
