// Stand-in for the Confluence host type: the kinds of access that are checked.
package com.atlassian.confluence.security;

public enum Permission {
    VIEW, EDIT
}
