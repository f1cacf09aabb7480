/*
 * Wraps one Gson instance, made in the constructor, to read JSON from a Reader, a String or a
 * parsed JsonObject into a target class, and to write objects either as a JSON tree or as UTF-8
 * text on a stream.
 */
package com.dalralix.software.spreadsheets.utils.spreadsheet.json;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;

/**
 * JsonMapper using gson classes
 */
public class JsonMapper {

    /**
     * Public, so callers can use the Gson instance directly as well as through the methods below.
     */
    public final Gson gson;

    public JsonMapper() {
        this.gson = new Gson();
    }

    public <T> T readValue(Reader reader, Class<T> valueClass) throws IOException {
        return gson.fromJson(reader, valueClass);
    }

    public <T> T readValue(String content, Class<T> valueClass) throws IOException {
        return gson.fromJson(content, valueClass);
    }

    public <T> T readValue(JsonObject content, Class<T> valueClass) throws IOException {
        return gson.fromJson(content, valueClass);
    }

    /**
     * Builds an in-memory JSON tree instead of text.
     */
    public JsonElement writeValueToJson(Object content) throws IOException {
        return gson.toJsonTree(content);
    }

    /**
     * Encodes as UTF-8 and flushes but does not close the writer, so the caller's stream stays
     * open and remains the caller's to close.
     */
    public void writeValue(Object o, OutputStream os) throws IOException {
        Writer writer = new OutputStreamWriter(os, StandardCharsets.UTF_8);
        gson.toJson(o, writer);
        writer.flush();
    }
}
