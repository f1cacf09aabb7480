package com.dalralix.software.spreadsheets.utils.common.richtext;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One node of a rich text cell value, as Gson reads and writes it: a document holds paragraph
 * blocks, a block holds text and inline nodes (a time or a user mention, described by their data),
 * and a text holds leaves with the characters.
 */
public class Node {

    private static final String BLOCK = "block";
    private static final String TEXT = "text";
    private static final String LEAF = "leaf";
    private static final String INLINE = "inline";
    private static final String TIME = "time";
    private static final String MENTION = "mention";

    /**
     * Gson maps these field names to JSON keys, so they must stay as they are.
     */
    private String object;
    private String type;
    private String text;
    private Map<String, String> data;
    private List<Node> nodes;
    private List<Node> leaves;

    public Node(String object) {
        this.object = object;
    }

    private Node(String object, String type) {
        this.object = object;
        this.type = type;
    }

    /**
     * Created on first use, so a node read without a nodes array still returns a list. The empty
     * list then stays on the node and is written out as [].
     */
    public List<Node> getNodes() {
        if (nodes == null) {
            nodes = new ArrayList<>();
        }
        return nodes;
    }

    public List<Node> getLeaves() {
        if (leaves == null) {
            leaves = new ArrayList<>();
        }
        return leaves;
    }

    public String getText() {
        return text;
    }

    public boolean isLeaf() {
        return LEAF.equals(object);
    }

    public boolean isText() {
        return TEXT.equals(object);
    }

    public boolean isDateTime() {
        return INLINE.equals(object) && TIME.equals(type);
    }

    /**
     * Null when the node has no data, for example a text or leaf node.
     */
    public String getDateTime() {
        return data == null ? null : data.get("dateTime");
    }

    public boolean isUserMention() {
        return INLINE.equals(object) && MENTION.equals(type);
    }

    public String getUserMention() {
        return data == null ? null : data.get("userKey");
    }

    /**
     * Adds a paragraph block to this document and returns it.
     */
    public Node addParagraph() {
        Node paragraph = new Node(BLOCK, "paragraph");
        getNodes().add(paragraph);
        return paragraph;
    }

    /**
     * The text node built here always wraps exactly one leaf holding the characters.
     */
    public void addText(String value) {
        Node leaf = new Node(LEAF);
        leaf.text = value;
        Node textNode = new Node(TEXT);
        textNode.getLeaves().add(leaf);
        getNodes().add(textNode);
    }

    /**
     * Adds a time inline node for an ISO date, shown in the given display format.
     */
    public void addTime(String dateTime, String format) {
        // The key "dateTime" must match the one getDateTime reads.
        Node time = new Node(INLINE, TIME);
        time.data = new HashMap<>();
        time.data.put("dateTime", dateTime);
        time.data.put("format", format);
        getNodes().add(time);
    }
}
