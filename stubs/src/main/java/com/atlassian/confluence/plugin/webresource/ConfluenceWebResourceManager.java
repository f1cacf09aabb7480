// Stand-in for the Confluence host type: records the web resource contexts required while rendering.
package com.atlassian.confluence.plugin.webresource;

import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class ConfluenceWebResourceManager {
    private final Set<String> requiredContexts = new CopyOnWriteArraySet<>();

    public void requireResourcesForContext(String context) {
        requiredContexts.add(context);
    }

    public List<String> getRequiredContexts() {
        return List.copyOf(requiredContexts);
    }
}
