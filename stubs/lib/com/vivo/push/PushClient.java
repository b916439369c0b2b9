// Stand-in for vivo push SDK 2.x (not served on Maven Central): the calls the app makes.
// Acts as the phone's vivo push service, present: turning push on succeeds (state 0) and gives a
// registration id made from the device (its ANDROID_ID) and the app's package. Contacts nothing.
package com.vivo.push;

import android.content.Context;
import android.provider.Settings;

import java.util.UUID;

public class PushClient {

    private static final int STATE_SUCCESS = 0;

    private static PushClient instance;

    private final Context context;
    /** Null until push is turned on. */
    private String regId;

    private PushClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized PushClient getInstance(Context context) {
        if (instance == null) {
            instance = new PushClient(context);
        }
        return instance;
    }

    /**
     * This does nothing here; in the vivo SDK it sets up the push client and must run before
     * turnOnPush.
     */
    public void initialize() {
    }

    public void turnOnPush(IPushActionListener listener) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        regId = String.valueOf(UUID.nameUUIDFromBytes((context.getPackageName() + androidId).getBytes()).getMostSignificantBits() & Long.MAX_VALUE);
        if (listener != null) {
            listener.onStateChanged(STATE_SUCCESS);
        }
    }

    public String getRegId() {
        return regId;
    }
}
