// Stand-in for the Confluence host type: the starting context of a macro's Velocity template.
package com.atlassian.confluence.renderer.radeox.macros;

import java.util.HashMap;
import java.util.Map;

public final class MacroUtils {
    private MacroUtils() {
    }

    /**
     * Starts empty in this stub; Confluence's comes filled with its standard helper objects.
     */
    public static Map<String, Object> defaultVelocityContext() {
        return new HashMap<>();
    }
}
