/*
 * Declares no method of its own and inherits formatHtml with a String value and an ApplicationUser
 * entity.
 */
package com.dalralix.software.elements.api.render.format;

import com.atlassian.jira.user.ApplicationUser;

public interface UserFormatter extends ContentFormatter<String,ApplicationUser>{
}
