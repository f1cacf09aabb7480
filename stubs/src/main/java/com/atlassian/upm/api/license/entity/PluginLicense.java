// Stand-in for the licensing host type; no instance ever exists, since the licence stand-in never has a licence.
package com.atlassian.upm.api.license.entity;

import io.atlassian.fugue.Option;

public interface PluginLicense {
    /** What is wrong with the licence, if anything. */
    Option<String> getError();
}
