package com.dd2007.app.smartdian.tools;

public class LogUtil {
    public static void debug(String tag, String msg) {
        AppLog.debug(tag, msg);
    }
}
