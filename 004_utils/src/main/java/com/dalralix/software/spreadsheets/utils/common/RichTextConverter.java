/*
 * Converts cell rich text between its JSON document form and plain strings, and turns legacy HTML
 * cell content into that JSON. For export, Gson reads the JSON into Node objects, and a recursive
 * walk writes one line per top-level block, with dates in a short locale-based form and mentions
 * as user names from the optional IMentionResolver. The reverse direction builds nested document,
 * paragraph, text and leaf objects and serializes them with Gson. Legacy HTML is split into
 * paragraphs at div boundaries, and each paragraph into text and time pieces.
 */
package com.dalralix.software.spreadsheets.utils.common;

import com.google.gson.Gson;
import com.dalralix.software.spreadsheets.utils.IMentionResolver;
import com.dalralix.software.spreadsheets.utils.common.richtext.Node;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.apache.commons.collections4.CollectionUtils;

/**
 * Utility class to handle rich text conversions (which have lots of embedded html)
 */
public class RichTextConverter {

    /**
     * The first pattern reads offsets such as "+0100", and the second reads ISO offsets such as
     * "+01:00" or "Z". getDate tries them in that order.
     */
    public static final String DATETIME_FORMAT = "yyyy-MM-dd'T'HH:mm:ssZ";
    public static final String DATETIME_FORMAT2 = "yyyy-MM-dd'T'HH:mm:ssXXX";
    public static final String USER_DATETIME_FORMAT = "MMM d, yyyy";
    public static final String TIME_START = "<time ";
    public static final String TIME_END = "</time>";
    /**
     * Ends with the opening quote, so the ISO value starts right after the match.
     */
    public static final String DATE_TIME_ATTRIBUTE = "data-iso-datetime=\"";
    private final SimpleDateFormat dateTimeParser;
    private final SimpleDateFormat dateTimeParser2;
    private final Gson gson = new Gson();
    /**
     * May be null; mentions are then left out of exported text.
     */
    private final IMentionResolver mentionResolverService;

    public RichTextConverter(final IMentionResolver mentionResolverService) {
        dateTimeParser = new SimpleDateFormat(DATETIME_FORMAT);

        dateTimeParser2 = new SimpleDateFormat(DATETIME_FORMAT2);
        this.mentionResolverService = mentionResolverService;
    }

    public String getStringValueFromRichTextContent(final String jsoncontent, final Locale userLocale) {
        try {
            Node node = getCellNode(jsoncontent);
            if (node == null) return null;

            StringBuilder sb = new StringBuilder();
            handleNodes(node.getNodes(), sb, userLocale);
            return sb.toString();
        } catch (Exception e) {
            return null;
        }
    }

    public Node getCellNode(String cellContent) {
        return gson.fromJson(cellContent, Node.class);
    }

    /**
     * Each top-level node is a block whose children are converted. A newline goes between blocks
     * but not after the last, so paragraphs "a" and "b" give a\nb.
     */
    private void handleNodes(List<Node> nodes, StringBuilder sb, Locale userLocale) {
        if (CollectionUtils.isNotEmpty(nodes)) {
            for (Node node: nodes) {
                convertToStringToExport(node.getNodes(), sb, userLocale);
                if (nodes.indexOf(node) != nodes.size() - 1) {
                    sb.append("\n");
                }
            }
        }
    }

    /**
     * Checks node kinds in a fixed order: date, mention, leaf, text, and otherwise a container
     * whose children are walked. A date that does not parse or a mention that does not resolve
     * adds nothing, so the text around it is joined directly.
     */
    private void convertToStringToExport(List<Node> nodes, StringBuilder sb, Locale userLocale) {
        for (Node node : nodes) {
            if (node.isDateTime()) {
                String date = getDate(node.getDateTime(), userLocale);
                if (date != null) {
                    sb.append(date);
                }
            } else if (node.isUserMention()) {
                final String userMentionKey = node.getUserMention();
                if (mentionResolverService != null && userMentionKey != null) {
                    final String userName = mentionResolverService.resolveUserMention(userMentionKey);
                    if (userName != null) {
                        sb.append(userName);
                    }
                }
            } else if (node.isLeaf()) {
                if (node.getText() != null) {
                    sb.append(node.getText());
                }
            } else if (node.isText()) {
                convertToStringToExport(node.getLeaves(), sb, userLocale);
            } else {
                convertToStringToExport(node.getNodes(), sb, userLocale);
            }
        }
    }

    /**
     * Renders with pattern MMM d, yyyy in the user locale, giving an abbreviated month name, a day
     * and a year; a null or unparseable value gives null.
     */
    private String getDate(String dateTime, Locale userLocale) {
        Date date = null;
        if (dateTime != null) {
            try {
                date = dateTimeParser.parse(dateTime);
            } catch (ParseException pe) {
                try {
                    date = dateTimeParser2.parse(dateTime);
                } catch (ParseException pe1) {
                    // unparseable date: nothing is output
                }
            }
            if (date != null) {
                SimpleDateFormat userFormat = new SimpleDateFormat(USER_DATETIME_FORMAT, userLocale);
                return userFormat.format(date);
            }
        }
        return null;
    }

    /**
     * Gson escapes double quotes itself when it serializes the value. Each "\n"-separated line
     * becomes one paragraph; split drops trailing empty lines, so "a\n\n" gives a single
     * paragraph. A null value throws.
     */
    public String getRichTextContentFromStringValue(final String value) {
        List<SlateValue> nodes = new ArrayList<>();

        // A value without a newline, including the empty string, becomes one paragraph. A leading
        // newline keeps an empty first paragraph, and a value of just "\n" splits into nothing,
        // which gives a document with no paragraphs.
        if (value.contains("\n")) {
            String[] valueSplit = value.split("\n");
            for (int i = 0; i < valueSplit.length; i++) {
                nodes.add(new SlateValue(valueSplit[i]));
            }
        } else {
            nodes.add(new SlateValue(value));
        }
        // Produces {object: document, nodes: [{object: block, type: paragraph, nodes: [{object:
        // text, leaves: [{object: leaf, text: ...}]}]}]}.
        return gson.toJson(new DocumentSlateValue(nodes));
    }

    /**
     * Read html content from legacy data model and produce a new JSon string using RichText structure
     * @param value the html originally written in spreadsheet cell
     */
    public String parseLegacyHtmlContentToRichText(String value) {
        if (value == null) {
            return null;
        }
        // Raw CR and LF and their numeric entities become spaces, so line breaks inside legacy
        // HTML never start a paragraph; only div boundaries do.
        value = value.replaceAll("\\r|\\n|&#xD;|&#xA;", " ");
        String [] stringValues = value.split("</div>\\s*<div>");
        if (stringValues.length > 0) {
            // Strips the outer <div> (5 characters) and </div> (6 characters).
            // "<div>a</div><div>b</div>" splits into "<div>a" and "b</div>" and ends as "a" and
            // "b", and a lone "<div>a</div>" loses both tags from its one element. Input made only
            // of separators splits into nothing.
            if (stringValues[0].startsWith("<div>")) stringValues[0] = stringValues[0].substring(5);
            int last = stringValues.length - 1;
            if (stringValues[last].endsWith("</div>")) stringValues[last] = stringValues[last].substring(0, stringValues[last].length() - 6);
        }
        Node document = new Node("document");
        for (String stringValue : stringValues) {
            Node block = document.addParagraph();
            for (String textOrTime : splitTimeOccurences(stringValue)) {
                // Trimming drops the spaces around time elements: "a <time ...>...</time> b" gives
                // the pieces "a", a time and "b". Other tags such as <b> stay as literal text.
                textOrTime = textOrTime.trim();
                if (textOrTime.length() > 0) {
                    if (textOrTime.startsWith(TIME_START)) {
                        String isoDateTime = extractISOTime(textOrTime);
                        if (isoDateTime != null) {
                            block.addTime(isoDateTime, "ll");
                        } else {
                            // A time element without a readable data-iso-datetime value is kept as
                            // text, markup included.
                            block.addText(unescapeHtml(textOrTime));
                        }
                    } else {
                        block.addText(unescapeHtml(textOrTime));
                    }
                }
            }
        }
        return gson.toJson(document);
    }

    private String unescapeHtml(String text) {
        // "&amp;" is replaced last so that "&amp;lt;" becomes "&lt;" and is not decoded twice into
        // "<".
        return text.replace("&lt;", "<").replace("&gt;", ">").replace("&amp;", "&");
    }

    /**
     * Returns what lies between the attribute's opening quote and the next quote, unchecked. The
     * end-quote search also runs when the attribute is absent, but the index check discards its
     * result then.
     */
    private String extractISOTime(String textOrTime) {
        int attributeIndex = textOrTime.indexOf(DATE_TIME_ATTRIBUTE);
        int endQuoteIndex = textOrTime.indexOf('"', attributeIndex+DATE_TIME_ATTRIBUTE.length());
        if (attributeIndex >= 0 && endQuoteIndex >= 0) {
            return textOrTime.substring(attributeIndex + DATE_TIME_ATTRIBUTE.length(), endQuoteIndex);
        }
        return null;
    }

    /**
     * Cuts a paragraph, in order, into text and whole time elements: "x<time a>t</time>y" gives
     * "x", "<time a>t</time>" and "y". The loop stops when no "<time " remains or a "</time>"
     * comes before it, and the rest is kept as one text piece.
     */
    private List<String> splitTimeOccurences(String stringValue) {
        List<String> result = new ArrayList<>();
        int startIndex = stringValue.indexOf(TIME_START);
        int endIndex = stringValue.indexOf(TIME_END);
        while (startIndex >= 0 && endIndex > startIndex) {
            if (startIndex > 0) {
                result.add(stringValue.substring(0, startIndex));
            }
            result.add(stringValue.substring(startIndex, endIndex + TIME_END.length()));
            stringValue = stringValue.substring(endIndex + TIME_END.length());
            startIndex = stringValue.indexOf(TIME_START);
            endIndex = stringValue.indexOf(TIME_END);
        }
        if (stringValue.length() != 0) {
            result.add(stringValue);
        }

        return result;
    }

    public class DocumentSlateValue {
        private final String object;
        private List<SlateValue> nodes;

        public DocumentSlateValue(List<SlateValue> slateValues) {
            object = "document";
            nodes = slateValues;
        }
    }

    /**
     * One paragraph holding a single text node with a single leaf, so each line becomes exactly
     * one leaf.
     */
    public class SlateValue {
        private final String object;
        private final String type;
        private List<NodesSlateValue> nodes = new ArrayList<>();

        public SlateValue(String textValue) {
            object = "block";
            type = "paragraph";
            nodes.add(new NodesSlateValue(textValue));
        }
    }

    public class NodesSlateValue {
        private final String object;
        private List<LeavesSlateValue> leaves = new ArrayList<>();

        public NodesSlateValue(String textValue) {
            object = "text";
            leaves.add(new LeavesSlateValue(textValue));
        }
    }

    public class LeavesSlateValue {
        private final String object;
        private String text;

        public LeavesSlateValue(String textValue) {
            object = "leaf";
            text = textValue;
        }
    }
}
