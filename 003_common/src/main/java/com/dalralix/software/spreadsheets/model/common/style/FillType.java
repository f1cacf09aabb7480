/*
 * Lists fill types; fromValue turns a name into one and returns null for null or unknown names.
 */
package com.dalralix.software.spreadsheets.model.common.style;

public enum FillType {
    solid;


    public static FillType fromValue(String type) {
        try {
            return FillType.valueOf(type);
        } catch (Throwable e) {
            return null;
        }
    }
}
