/*
 * Renders a panel of an issue, either returning the result as a String or writing it to a Writer.
 * The issue can be given as a Jira Issue or as an IssueRef, and only the IssueRef overloads accept
 * RenderOptions.
 */
package com.dalralix.software.elements.api.render;

import com.atlassian.jira.issue.Issue;
import com.dalralix.software.elements.api.ElementsException;
import com.dalralix.software.elements.api.model.IssueRef;
import com.dalralix.software.elements.api.model.PanelRef;

import java.io.Writer;

public interface PanelRenderingService {
	public String renderPanel(Issue issue, PanelRef panelRef) throws ElementsException;
	public String renderPanel(IssueRef issueRef, PanelRef panelRef) throws ElementsException;
	public String renderPanel(IssueRef issueRef,PanelRef panelRef, RenderOptions options) throws ElementsException;
	/**
	 * Writes the output to the given writer instead of returning it, and signals failures through
	 * the declared ElementsException.
	 */
	public void renderPanel(IssueRef issueRef,PanelRef panelRef, RenderOptions options, Writer writer) throws ElementsException;
}
