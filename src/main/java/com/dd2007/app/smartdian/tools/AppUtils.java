package com.dd2007.app.smartdian.tools;

public class AppUtils {
    /**
     * The server interface version, as AppUtils2.getVersion.
     */
    public static double getVersion() {
        return AppUtils2.getVersion();
    }
}
