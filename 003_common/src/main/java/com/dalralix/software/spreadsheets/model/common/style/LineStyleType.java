/*
 * Lists border line styles for XML binding; fromValue returns the matching constant, or null when
 * the name is null or unknown.
 */
package com.dalralix.software.spreadsheets.model.common.style;

import javax.xml.bind.annotation.XmlEnum;

@XmlEnum
public enum LineStyleType {
    solid;

    public static LineStyleType fromValue(String lineStyle) {
        try {
            return LineStyleType.valueOf(lineStyle);
        } catch (Throwable e) {
            return null;
        }
    }
}
