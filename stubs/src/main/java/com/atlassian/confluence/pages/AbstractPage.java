// Stand-in for the Confluence host type: the common base of pages and blog posts.
package com.atlassian.confluence.pages;

import com.atlassian.confluence.core.ContentEntityObject;

public abstract class AbstractPage extends ContentEntityObject {
}
