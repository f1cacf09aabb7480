// Stand-in for the Confluence host type: the draft of a page not saved yet.
package com.atlassian.confluence.pages;

import com.atlassian.confluence.core.ContentEntityObject;

public class Draft extends ContentEntityObject {
}
