// Stand-in for Heytap/OPPO push SDK 2.x (not served on Maven Central): the calls the app makes.
// Acts as the phone's Heytap push service, present: push is supported, and a registration
// succeeds with a register ID made from the device (its ANDROID_ID) and the app's package.
// Contacts nothing.
package com.heytap.msp.push;

import android.content.Context;
import android.provider.Settings;

import com.heytap.msp.push.callback.ICallBackResultService;

import java.util.UUID;

public class HeytapPushManager {

    /** The SDK's success code. */
    private static final int SUCCESS = 0;

    /** Null until a registration succeeds. */
    private static String registerId;

    public static void init(Context context, boolean needLog) {
    }

    public static boolean isSupportPush() {
        return true;
    }

    public static void requestNotificationPermission() {
    }

    public static void register(Context context, String appKey, String appSecret, ICallBackResultService callback) {
        // This stub answers at once with code 0 and an ID fixed per app and device; the SDK
        // answers later with an ID issued by its server.
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        registerId = "CN_" + UUID.nameUUIDFromBytes((context.getPackageName() + androidId).getBytes()).toString().replace("-", "");
        if (callback != null) {
            callback.onRegister(SUCCESS, registerId);
        }
    }

    public static String getRegisterID() {
        return registerId;
    }
}
