// Stand-in for Heytap/OPPO push SDK 2.x (not served on Maven Central): the calls the app makes.
// Contacts nothing: this device has no Heytap push service, so push is reported unsupported,
// a registration fails and there is no register ID.
package com.heytap.msp.push;

import android.content.Context;

import com.heytap.msp.push.callback.ICallBackResultService;

public class HeytapPushManager {

    /** This stand-in's own failure code (non-zero means failure): no Heytap push service. */
    private static final int NO_PUSH_SERVICE = -1;

    public static void init(Context context, boolean needLog) {
    }

    public static boolean isSupportPush() {
        return false;
    }

    public static void requestNotificationPermission() {
    }

    public static void register(Context context, String appKey, String appSecret, ICallBackResultService callback) {
        if (callback != null) {
            callback.onRegister(NO_PUSH_SERVICE, null);
        }
    }

    public static String getRegisterID() {
        return null;
    }
}
