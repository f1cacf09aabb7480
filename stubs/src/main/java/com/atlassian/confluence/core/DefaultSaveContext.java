// Stand-in for the Confluence host type: options of a content save (kept, not acted on: the host publishes events itself).
package com.atlassian.confluence.core;

public class DefaultSaveContext {
    private final boolean suppressAutowatch;
    private final boolean suppressEvents;

    private DefaultSaveContext(boolean suppressAutowatch, boolean suppressEvents) {
        this.suppressAutowatch = suppressAutowatch;
        this.suppressEvents = suppressEvents;
    }

    public static class Builder {
        private boolean suppressAutowatch;
        private boolean suppressEvents;

        public Builder suppressAutowatch(boolean suppressAutowatch) {
            this.suppressAutowatch = suppressAutowatch;
            return this;
        }

        public Builder suppressEvents(boolean suppressEvents) {
            this.suppressEvents = suppressEvents;
            return this;
        }

        public DefaultSaveContext build() {
            return new DefaultSaveContext(suppressAutowatch, suppressEvents);
        }
    }
}
