// Stand-in for the Confluence host type: a page.
package com.atlassian.confluence.pages;

public class Page extends AbstractPage {
}
