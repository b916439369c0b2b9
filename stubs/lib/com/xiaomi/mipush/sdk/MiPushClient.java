// Stand-in for Xiaomi MiPush SDK (vendor jar, not served on Maven Central): the calls the app makes.
// Contacts nothing: there is no MiPush channel here. The real SDK reports results to a
// PushMessageReceiver, which the app does not have.
package com.xiaomi.mipush.sdk;

import android.content.Context;

public class MiPushClient {

    public static void registerPush(Context context, String appId, String appKey) {
    }

    public static void setAlias(Context context, String alias, String category) {
    }

    public static void unsetAlias(Context context, String alias, String category) {
    }
}
