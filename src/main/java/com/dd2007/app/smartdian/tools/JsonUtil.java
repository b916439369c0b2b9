/*
 * Keeps one Gson in a static singleton, so every caller of getInstance shares the same instance
 * for toJson and fromJson.
 */
package com.dd2007.app.smartdian.tools;

import com.google.gson.Gson;

/**
 * Gson for writing request fields as JSON and reading JSON; fromJson throws on text that is not
 * JSON of that shape.
 */
public class JsonUtil {
    private static final JsonUtil INSTANCE = new JsonUtil();
    private final Gson gson = new Gson();

    public static JsonUtil getInstance() {
        return INSTANCE;
    }

    public String toJson(Object o) {
        return gson.toJson(o);
    }

    public <T> T fromJson(String json, Class<T> clazz) {
        return gson.fromJson(json, clazz);
    }
}
