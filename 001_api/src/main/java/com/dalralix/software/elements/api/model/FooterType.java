/*
 * Footer calculations an attribute can request, from none to aggregates and to checked or
 * unchecked percentages.
 */
package com.dalralix.software.elements.api.model;

public enum FooterType {

    NONE, MIN, MAX, SUM, AVERAGE, CHECKED_PERCENT, UNCHECKED_PERCENT

}
