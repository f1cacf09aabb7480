/*
 * Classifies an Excel format string as "date", "time" or "datetime", or returns null when it is
 * neither. The month/day regexes (in either order) and the hour:minute regex are tried
 * case-insensitively. When both kinds match, the result is "datetime", as with "m/d/yyyy h:mm". If
 * no regex fits, Apache POI's DateUtil.isADateFormat makes the final call, and it can only add
 * "date".
 */
package com.dalralix.software.spreadsheets.utils.excelimport.format;

import java.util.regex.Pattern;

import org.apache.poi.ss.usermodel.DateUtil;

public class DateFormatResolver {
	
	public static final String DATE = "date";
	public static final String TIME = "time";
	public static final String DATETIME = "datetime";
	
	private final static Pattern DATE_PATTERN_US_FORMAT = Pattern.compile("m{1,2}(/|-)d{1,2}((/|-)y{2,4})?", Pattern.CASE_INSENSITIVE);
    private final static Pattern DATE_PATTERN_INT_FORMAT = Pattern.compile("d{1,2}(/|-)m{1,2}((/|-)y{2,4})?", Pattern.CASE_INSENSITIVE);
    private final static Pattern TIME_PATTERN = Pattern.compile("h{1,2}:m{1,2}(:s{1,2})?(\\s(am|pm))?", Pattern.CASE_INSENSITIVE);
    
    public static String getDateFormat(String format) {
    	String res = null;
    	boolean isDate = false;
    	boolean isTime = false;
    	
    	if(DATE_PATTERN_US_FORMAT.matcher(format).find() || DATE_PATTERN_INT_FORMAT.matcher(format).find()) {
    		isDate = true;
    		res = DATE;
    	}
    	
    	if(TIME_PATTERN.matcher(format).find()) {
    		isTime = true;
    		res = TIME;
    	}

    	if(isDate && isTime) {
    		res = DATETIME;
    	}
    	
    	// -1 is not a built-in format index, so POI judges by the string alone.
    	if(res == null && DateUtil.isADateFormat(-1, format)) {
    		res = DATE;
    	}
    	
    	return res;
    }

}
