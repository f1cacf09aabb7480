// Stand-in for the Confluence host type: a storage-format body could not be handled.
package com.atlassian.confluence.content.render.xhtml;

public class XhtmlException extends Exception {
    public XhtmlException(String message) {
        super(message);
    }
}
