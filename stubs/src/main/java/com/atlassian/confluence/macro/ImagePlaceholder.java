// Stand-in for the Confluence host type: the image the editor shows in place of a macro.
package com.atlassian.confluence.macro;

/**
 * Empty in this stub; Confluence's declares the url, dimensions and chrome getters.
 */
public interface ImagePlaceholder {
}
