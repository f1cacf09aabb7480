// Stand-in for the SAL host type: texts read from the add-on's i18n properties file on the classpath.
package com.atlassian.sal.api.message;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.Properties;

public class I18nResolver {
    private final Properties texts = new Properties();

    /** @param resourceName the properties file's classpath name, e.g. "i18n/spreadsheets.properties" */
    public I18nResolver(String resourceName) {
        try (InputStream in = I18nResolver.class.getClassLoader().getResourceAsStream(resourceName)) {
            if (in == null) {
                throw new IllegalArgumentException("No i18n resource " + resourceName + " on the classpath");
            }
            texts.load(in);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The text for the key, or the key itself when the file has none. */
    public String getText(String key) {
        return texts.getProperty(key, key);
    }
}
