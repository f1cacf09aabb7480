package com.dalralix.software.elements.api.model;

/**
 * Lists the kinds of attribute a panel column can hold.
 */
public enum AttributeType {
    TEXT, NUMBER, CALCULATED, CHECKBOX, USER, DATE,
    MULTILINE, // code multi-ligne primitif
    SELECT, // Liste de selection
    COMPONENT, // Composant Jira
    VERSION, // Version Jira
    ATTACHMENT, // Liste de pieces jointes Jira
    ISSUE // Lien vers une demande de Jira
}
