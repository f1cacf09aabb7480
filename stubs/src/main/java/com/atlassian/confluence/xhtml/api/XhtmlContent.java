// Stand-in for the Confluence host type: rewrites the macros of a storage-format body.
package com.atlassian.confluence.xhtml.api;

import com.atlassian.confluence.content.render.xhtml.ConversionContext;
import com.atlassian.confluence.content.render.xhtml.XhtmlException;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class XhtmlContent {
    // Macros nested in another macro's body are not told apart from their parent.
    private static final Pattern MACRO = Pattern.compile(
            "<ac:structured-macro\\b([^>]*?)(?:/>|>(.*?)</ac:structured-macro>)", Pattern.DOTALL);
    private static final Pattern NAME = Pattern.compile("\\bac:name=\"([^\"]*)\"");
    private static final Pattern PARAMETER = Pattern.compile(
            "<ac:parameter\\s+ac:name=\"([^\"]*)\"\\s*>(.*?)</ac:parameter>", Pattern.DOTALL);

    /**
     * Hands each {@code <ac:structured-macro>} of the body to the updater, in order, and returns the
     * body with each macro the updater replaced written anew; macros it returns as they were stay
     * untouched.
     */
    public String updateMacroDefinitions(String storage, ConversionContext context, MacroDefinitionUpdater updater)
            throws XhtmlException {
        if (storage == null) {
            throw new XhtmlException("No storage-format body");
        }
        Matcher macro = MACRO.matcher(storage);
        StringBuilder result = new StringBuilder();
        while (macro.find()) {
            String attributes = macro.group(1);
            String inner = macro.group(2) == null ? "" : macro.group(2);
            Matcher name = NAME.matcher(attributes);
            Map<String, String> parameters = new LinkedHashMap<>();
            Matcher parameter = PARAMETER.matcher(inner);
            while (parameter.find()) {
                parameters.put(unescape(parameter.group(1)), unescape(parameter.group(2)));
            }
            MacroDefinition definition = new MacroDefinition(name.find() ? unescape(name.group(1)) : null, parameters);
            MacroDefinition updated = updater.update(definition);
            String replacement = updated == definition ? macro.group() : write(attributes, inner, updated);
            macro.appendReplacement(result, Matcher.quoteReplacement(replacement));
        }
        macro.appendTail(result);
        return result.toString();
    }

    private static String write(String attributes, String inner, MacroDefinition definition) {
        // The rewritten macro keeps its old attributes, so a name the updater changed is not
        // written, unlike Confluence, which writes the returned definition's name.
        StringBuilder macro = new StringBuilder("<ac:structured-macro").append(attributes).append('>');
        for (Map.Entry<String, String> entry : definition.getParameters().entrySet()) {
            macro.append("<ac:parameter ac:name=\"").append(escape(entry.getKey())).append("\">")
                    .append(escape(entry.getValue())).append("</ac:parameter>");
        }
        return macro.append(PARAMETER.matcher(inner).replaceAll("")).append("</ac:structured-macro>").toString();
    }

    private static String escape(String text) {
        return text == null ? "" : text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /**
     * Only these five named entities are decoded; a numeric character reference stays as written,
     * where Confluence's XML parsing would decode it.
     */
    private static String unescape(String text) {
        return text.replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"").replace("&apos;", "'").replace("&amp;", "&");
    }
}
