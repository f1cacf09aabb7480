// Stand-in for the Confluence host type: a blog post.
package com.atlassian.confluence.pages;

public class BlogPost extends AbstractPage {
}
