// Stand-in for the Confluence host type: the width and height of an image.
package com.atlassian.confluence.content.render.image;

/**
 * This stub has no getters, unlike Confluence's, which has getWidth and getHeight.
 */
public class ImageDimensions {
    private final int width;
    private final int height;

    public ImageDimensions(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
