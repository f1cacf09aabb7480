package com.dalralix.software.elements.api.content;

import com.atlassian.jira.issue.Issue;
import com.atlassian.jira.project.Project;
import com.dalralix.software.elements.api.ElementsException;
import com.dalralix.software.elements.api.model.IssueRef;
import com.dalralix.software.elements.api.model.Panel;
import com.dalralix.software.elements.api.model.PanelData;
import com.dalralix.software.elements.api.model.PanelItemContent;
import com.dalralix.software.elements.api.model.PanelItemHistory;
import com.dalralix.software.elements.api.model.PanelRef;
import com.dalralix.software.elements.api.model.builders.PanelBuilder;
import com.dalralix.software.elements.api.model.builders.PanelContentBuilder;

import java.util.List;

/**
 * <p>
 * Main service of the Elements plugin. This is the main entry point to search
 * for specific panels and edit their contents.
 * </p>
 *
 */
public interface PanelContentService {

    /**
     * Returns the {@link Panel} instance for the given {@link Issue} and panel type. If
     * the user or plugin does not have permission to view the panel contents, they will be filtered automatically.
     *
     * @param issue     the issue to get panel contents from.
     * @param panelName name of the panel type
     * @return a {@link Panel} matching the type and issue provided, or <code>null</code>
     * if there is no such panel.
     * @throws ElementsException if the panel type is not found or on plugin errors.
     */
    Panel getPanel(Issue issue, String panelName) throws ElementsException;

    /**
     * Returns the {@link Panel} instance for the given {@link Issue} and {@link PanelRef}. If
     * the user or plugin does not have permission to view the panel contents, they will be filtered automatically.
     *
     * @param issue     the issue to get panel contents from.
     * @param panelRef  a reference to the panel
     * @return a {@link Panel} matching the requirements provided, or <code>null</code>
     * if there is no such panel.
     * @throws ElementsException on plugin errors
     */
    Panel getPanel(Issue issue, PanelRef panelRef) throws ElementsException;

    /**
     * Returns the {@link Panel} instance for the given {@link Issue} and {@link PanelRef}. If
     * the user or plugin does not have permission to view the panel contents, they will be filtered automatically.
     *
     * @param issueRef  a reference to the issue to get panel contents from
     * @param panelRef  a reference to the panel
     * @return a {@link Panel} matching the requirements provided, or <code>null</code>
     * if there is no such panel.
     * @throws ElementsException if the issue or panel does not exist or on plugin errors
     * @see #getPanel(IssueRef, PanelRef, ReadOptions)
     */
    Panel getPanel(IssueRef issueRef, PanelRef panelRef) throws ElementsException;

    /**
     * Returns the {@link Panel} instance for the given {@link Issue} and panel type, using
     * the provided {@link ReadOptions}.
     *
     * @param issueRef    a reference to the issue to get panel contents from
     * @param panelRef    a reference to the panel
     * @param readOptions the options on how to get the panel contents
     * @return a {@link Panel} matching the requirements provided, or <code>null</code>
     * if there is no such panel.
     * @throws ElementsException if the object does not exist or on plugin errors
     */
    Panel getPanel(IssueRef issueRef, PanelRef panelRef, ReadOptions readOptions) throws ElementsException;

    /**
     * Starts a builder for a new panel of the referenced type in the project with this id; the
     * builder is used instead of building panel data by hand.
     */
    PanelBuilder createPanelBuilder(Long projectId, PanelRef panelRef) throws ElementsException;

    /**
     * Same as the project id overload, taking the Jira project object directly.
     */
    PanelBuilder createPanelBuilder(Project project, PanelRef panelRef) throws ElementsException;

    /**
     * Starts a panel builder scoped to the given issue rather than to a whole project.
     */
    PanelBuilder createPanelBuilder(Issue issue, PanelRef panelRef) throws ElementsException;

    /**
     * Issue-reference overload; the reference holds either an id or a key, never both.
     */
    PanelBuilder createPanelBuilder(IssueRef issueRef, PanelRef panelRef) throws ElementsException;

    /**
     * Returns a builder for item contents, for use with the list-based setPanelContent overloads.
     */
    PanelContentBuilder createPanelContentBuilder();

    /**
     * Writes whole panel data to the issue without explicit write options.
     */
    void setPanelContent(IssueRef issueRef, PanelRef panelRef, PanelData panelData) throws ElementsException;

    /**
     * Writes panel data with write options controlling writer, overwrite, entity and mandatory
     * checks, and security override.
     */
    void setPanelContent(IssueRef issueRef, PanelRef panelRef, PanelData panelData, WriteOptions writeOptions) throws ElementsException;

    /**
     * Writes a plain list of item contents instead of a PanelData object.
     */
    void setPanelContent(IssueRef issueRef, PanelRef panelRef, List<PanelItemContent> panelItems) throws ElementsException;

    /**
     * List-based write with explicit write options.
     */
    void setPanelContent(IssueRef issueRef, PanelRef panelRef, List<PanelItemContent> panelItems, WriteOptions writeOptions) throws ElementsException;

    /**
     * get list of {@link PanelItemHistory} by using {@link Issue} ref
     */
    List<PanelItemHistory> findIssueHistoryByIssue(Issue issue);

    /**
     * get list of {@link PanelItemHistory} by using Panel name
     */
    List<PanelItemHistory> findIssueHistoryByPanel(String panelId);

    /**
     * get list of {@link PanelItemHistory} by using Panel name and {@link Issue} ref
     */
    List<PanelItemHistory> findIssueHistoryByIssueAndPanel(Issue issue, String panelId);

}
