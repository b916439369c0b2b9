/*
 * Shared shape of the server's JSON replies, and the single Gson entry point the presenters use to
 * parse them.
 */
package com.dd2007.app.smartdian.base;

import com.google.gson.Gson;

/**
 * Every reply carries state and msg. Subclasses declare their own data field, so this class has
 * none (Gson refuses two fields of one name in a class hierarchy).
 */
public class BaseResponse {
    /**
     * The msg of a refused reply (state false) when the token is no longer valid; the presenter
     * then sends the user back to the login screen.
     */
    public static final String TOKEN_INVALID = "token失效";

    private static final Gson GSON = new Gson();

    /**
     * false when the reply omits it, because Gson leaves a missing field at its default.
     */
    private boolean state;
    /**
     * null when the reply omits it.
     */
    private String msg;

    /**
     * Returns null when the text is not JSON of that shape.
     */
    public static <T> T parseToT(String json, Class<T> clazz) {
        try {
            // Any exception from Gson becomes null, so callers check for null instead of catching.
            return GSON.fromJson(json, clazz);
        } catch (Exception e) {
            return null;
        }
    }

    public boolean isState() {
        return state;
    }

    public String getMsg() {
        return msg;
    }
}
