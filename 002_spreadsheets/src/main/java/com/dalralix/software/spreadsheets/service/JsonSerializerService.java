/*
 * Thin wrapper that turns objects into JSON and back through one shared Gson instance with default
 * settings.
 */
package com.dalralix.software.spreadsheets.service;

import com.google.gson.Gson;

import java.io.InputStreamReader;

public class JsonSerializerService {

    public final Gson gson = new Gson();

    public String serialize(Object pojo) {
        return gson.toJson(pojo);
    }

    public <T> T deserialize(String content, Class<T> aClass) {
        return gson.fromJson(content, aClass);
    }

    public <T> T deserialize(InputStreamReader reader, Class<T> aClass) {
        // The reader is not closed here, so closing it stays with the caller.
        return gson.fromJson(reader, aClass);
    }
}
