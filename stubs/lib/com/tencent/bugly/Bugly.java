// Stand-in for Tencent Bugly (crashreport_upgrade 1.4.2 is served, but it reports to outside
// servers): it contacts nothing and only remembers that it was initialised.
package com.tencent.bugly;

import android.content.Context;

public class Bugly {

    private static boolean initialised;

    public static void init(Context context, String appId, boolean isDebug) {
        // appId and isDebug are ignored here, while Bugly's own init uses appId to start crash
        // reporting.
        initialised = true;
    }
}
