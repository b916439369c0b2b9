// Stand-in for JPush (cn.jiguang.sdk:jpush 3.x, not served on Maven Central): the calls the app makes.
// Contacts nothing: there is no JPush channel here, so nothing is registered and no alias is sent.
// The real SDK reports alias results to a JPushMessageReceiver, which the app does not have.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

    public static void setDebugMode(boolean debug) {
    }

    public static void init(Context context) {
    }

    public static void setAlias(Context context, int sequence, String alias) {
    }

    public static void deleteAlias(Context context, int sequence) {
    }
}
