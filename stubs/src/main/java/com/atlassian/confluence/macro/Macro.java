// Stand-in for the Confluence host type: a macro rendered from its parameters and body.
package com.atlassian.confluence.macro;

import com.atlassian.confluence.content.render.xhtml.ConversionContext;

import java.util.Map;

public interface Macro {
    String execute(Map<String, String> parameters, String body, ConversionContext context);

    BodyType getBodyType();

    OutputType getOutputType();

    /**
     * Only NONE and BLOCK in this stub; Confluence also has PLAIN_TEXT, RICH_TEXT and INLINE.
     */
    enum BodyType {
        NONE
    }

    enum OutputType {
        BLOCK
    }
}
