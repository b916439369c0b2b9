// Stand-in for vivo push SDK 2.x (not served on Maven Central): the calls the app makes.
// Contacts nothing: this device has no vivo push service, so turning push on reports the
// documented state 101 (system not supported) and there is no registration id.
package com.vivo.push;

import android.content.Context;

public class PushClient {

    private static final int STATE_SYSTEM_NOT_SUPPORTED = 101;

    private static PushClient instance;

    private PushClient() {
    }

    public static synchronized PushClient getInstance(Context context) {
        if (instance == null) {
            instance = new PushClient();
        }
        return instance;
    }

    public void initialize() {
    }

    public void turnOnPush(IPushActionListener listener) {
        if (listener != null) {
            listener.onStateChanged(STATE_SYSTEM_NOT_SUPPORTED);
        }
    }

    public String getRegId() {
        return null;
    }
}
