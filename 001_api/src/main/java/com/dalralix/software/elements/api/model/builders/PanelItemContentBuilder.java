/*
 * Declares a chained builder for one PanelItemContent with the same value kinds as
 * PanelItemBuilder. Unlike that builder, its setters take no AttributeRef and declare no
 * ElementsException. end() returns the enclosing PanelContentBuilder, and build() returns the
 * single PanelItemContent.
 */
package com.dalralix.software.elements.api.model.builders;

import com.atlassian.jira.bc.project.component.ProjectComponent;
import com.atlassian.jira.issue.Issue;
import com.atlassian.jira.issue.attachment.Attachment;
import com.atlassian.jira.project.version.Version;
import com.atlassian.jira.user.ApplicationUser;
import com.dalralix.software.elements.api.model.PanelItemContent;
import com.dalralix.software.elements.api.model.SelectOption;

import java.util.Date;
import java.util.List;

public interface PanelItemContentBuilder {
	public PanelItemContentBuilder attachment(Long ... attachmentIds);
	public PanelItemContentBuilder attachment( Attachment ... attachments );
	public PanelItemContentBuilder issue(Long issueId);
	public PanelItemContentBuilder issue( Issue issue);
	public PanelItemContentBuilder component(Long componentId);
	public PanelItemContentBuilder component( ProjectComponent component);
	public PanelItemContentBuilder user(String userKey);
	public PanelItemContentBuilder user( ApplicationUser user);
	public PanelItemContentBuilder version(Long versionId);
	public PanelItemContentBuilder version(Version version);
	public PanelItemContentBuilder textValue(String value);
	public PanelItemContentBuilder multiLineValue(String value);
	public PanelItemContentBuilder optionIds(String ... optionIds);
	public PanelItemContentBuilder optionIds( List<String> optionIds);
	public PanelItemContentBuilder options( SelectOption ... options);
	/**
	 * This is the List form of options, but it is declared as option, so callers moving from the
	 * varargs overload must use this name.
	 */
	public PanelItemContentBuilder option( List<SelectOption> options);
	public PanelItemContentBuilder numberValue( Double value) ;
	public PanelItemContentBuilder dateValue( Date value)  ;
	/**
	 * The parameter is primitive, so null cannot be passed here, unlike numberValue or dateValue.
	 */
	public PanelItemContentBuilder booleanValue(boolean value)  ;
	public PanelContentBuilder end();
	public PanelItemContent build();
}
