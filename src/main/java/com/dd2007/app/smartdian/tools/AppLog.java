/*
 * Thin wrappers over android.util.Log.d, where one overload takes the caller's tag and the other
 * uses the fixed tag defined below.
 */
package com.dd2007.app.smartdian.tools;

import android.util.Log;

/**
 * Debug logging, under the caller's tag or the app's.
 */
public class AppLog {
    private static final String TAG = "smartdian";

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void debug(String msg) {
        Log.d(TAG, msg);
    }
}
