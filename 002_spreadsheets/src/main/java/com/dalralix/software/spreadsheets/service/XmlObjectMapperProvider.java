/*
 * Holds one XmlMapper shared by every caller, set once in a static initializer to ignore unknown
 * properties. The private constructor prevents instances.
 */
package com.dalralix.software.spreadsheets.service;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.dataformat.xml.XmlMapper;

/**
 * This service provides a default object mapper for xml
 *
 */
public class XmlObjectMapperProvider {
    public static final ObjectMapper DEFAULT = new XmlMapper();

    static {
        // Runs once when the class loads, so every reader sees the same lenient setting.
        DEFAULT.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
    }

    private XmlObjectMapperProvider() {
    }
}
