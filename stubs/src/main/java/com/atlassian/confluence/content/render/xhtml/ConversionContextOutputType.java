// Stand-in for the Confluence host type: the output types a rendering can have.
package com.atlassian.confluence.content.render.xhtml;

/**
 * Only DISPLAY in this stub; Confluence also defines other output types, such as preview.
 */
public enum ConversionContextOutputType {
    DISPLAY("display");

    private final String value;

    ConversionContextOutputType(String value) {
        this.value = value;
    }

    public String value() {
        return value;
    }
}
