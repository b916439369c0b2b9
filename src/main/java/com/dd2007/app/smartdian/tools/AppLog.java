package com.dd2007.app.smartdian.tools;

import android.util.Log;

/**
 * Debug logging under the app's names for it.
 */
public class AppLog {
    private static final String TAG = "smartdian";

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void logWithTag(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void log(String msg) {
        Log.d(TAG, msg);
    }

    public static void d(String msg) {
        Log.d(TAG, msg);
    }
}
