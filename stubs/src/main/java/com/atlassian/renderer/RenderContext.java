// Stand-in for the host's renderer type: the context of one rendering, with its output type ("display", "pdf", ...).
package com.atlassian.renderer;

public class RenderContext {
    private String outputType = "display";

    public String getOutputType() {
        return outputType;
    }

    public void setOutputType(String outputType) {
        this.outputType = outputType;
    }
}
