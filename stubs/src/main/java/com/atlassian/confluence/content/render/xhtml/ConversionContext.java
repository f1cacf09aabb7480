// Stand-in for the Confluence host type: what a macro knows about the rendering it takes part in.
package com.atlassian.confluence.content.render.xhtml;

import com.atlassian.confluence.renderer.PageContext;

public interface ConversionContext {
    /** The page context, or null when the rendering is not for a piece of content. */
    PageContext getPageContext();

    String getOutputType();
}
