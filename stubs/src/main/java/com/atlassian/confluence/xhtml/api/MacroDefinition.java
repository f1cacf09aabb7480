// Stand-in for the Confluence host type: one macro of a storage-format body, its name and parameters.
package com.atlassian.confluence.xhtml.api;

import java.util.LinkedHashMap;
import java.util.Map;

public class MacroDefinition {
    private final String name;
    private Map<String, String> parameters;
    private Map<String, Object> typedParameters;

    public MacroDefinition(String name, Map<String, String> parameters) {
        this.name = name;
        this.parameters = new LinkedHashMap<>(parameters);
        // Here the typed parameters begin as the same plain strings, with no conversion by
        // parameter type as Confluence performs.
        this.typedParameters = new LinkedHashMap<>(parameters);
    }

    public MacroDefinition(MacroDefinition other) {
        this.name = other.name;
        this.parameters = new LinkedHashMap<>(other.parameters);
        this.typedParameters = new LinkedHashMap<>(other.typedParameters);
    }

    public String getName() {
        return name;
    }

    /** The parameters as written in storage format. */
    public Map<String, String> getParameters() {
        return parameters;
    }

    public void setParameters(Map<String, String> parameters) {
        this.parameters = parameters;
    }

    public Map<String, Object> getTypedParameters() {
        return typedParameters;
    }

    public void setTypedParameters(Map<String, Object> typedParameters) {
        this.typedParameters = typedParameters;
    }
}
