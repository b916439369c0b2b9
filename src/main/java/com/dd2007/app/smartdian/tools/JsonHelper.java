package com.dd2007.app.smartdian.tools;

import com.google.gson.Gson;

/**
 * Gson for writing request fields as JSON.
 */
public class JsonHelper {
    private static final JsonHelper INSTANCE = new JsonHelper();
    private final Gson gson = new Gson();

    public static JsonHelper getInstance() {
        return INSTANCE;
    }

    public String toJson(Object o) {
        return gson.toJson(o);
    }
}
