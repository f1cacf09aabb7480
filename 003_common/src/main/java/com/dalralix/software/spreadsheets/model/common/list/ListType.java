/*
 * Names the two list kinds, TEXT and RANGE.
 */
package com.dalralix.software.spreadsheets.model.common.list;

public enum ListType {
    TEXT, RANGE
}
