// Stand-in for the Confluence host type: the local temp directory.
package com.atlassian.confluence.util;

import java.io.File;

public final class GeneralUtil {
    private GeneralUtil() {
    }

    public static File getLocalTempDirectory() {
        return new File(System.getProperty("java.io.tmpdir"));
    }
}
