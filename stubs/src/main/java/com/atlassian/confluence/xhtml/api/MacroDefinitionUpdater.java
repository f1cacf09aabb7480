// Stand-in for the Confluence host type: gives back each macro of a body, changed or as it was.
package com.atlassian.confluence.xhtml.api;

public interface MacroDefinitionUpdater {
    MacroDefinition update(MacroDefinition macroDefinition);
}
