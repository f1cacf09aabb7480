// Stand-in for the Confluence host type: an editor placeholder image given by its url and size.
package com.atlassian.confluence.macro;

import com.atlassian.confluence.content.render.image.ImageDimensions;

/**
 * This stub exposes nothing, unlike Confluence's, which returns the url, the dimensions and the
 * chrome flag.
 */
public class DefaultImagePlaceholder implements ImagePlaceholder {
    private final String url;
    private final boolean applyPlaceholderChrome;
    private final ImageDimensions dimensions;

    public DefaultImagePlaceholder(String url, boolean applyPlaceholderChrome, ImageDimensions dimensions) {
        this.url = url;
        this.applyPlaceholderChrome = applyPlaceholderChrome;
        this.dimensions = dimensions;
    }
}
