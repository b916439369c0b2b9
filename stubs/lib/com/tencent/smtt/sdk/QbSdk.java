// Stand-in for Tencent TBS/X5 (tbssdk 44286 is served, but it downloads the X5 core from outside
// servers): it contacts nothing. There is no X5 core, so initialisation reports the core step
// finished and the X5 view as not loaded (false); the app's web pages use the system WebView.
package com.tencent.smtt.sdk;

import android.content.Context;

public class QbSdk {

    public interface PreInitCallback {

        void onCoreInitFinished();

        void onViewInitFinished(boolean isX5);
    }

    public static void initX5Environment(Context context, PreInitCallback callback) {
        // Both callbacks run at once, on the caller's thread, before this method returns; TBS
        // makes these calls later, after its initialisation has run in the background.
        if (callback != null) {
            callback.onCoreInitFinished();
            callback.onViewInitFinished(false);
        }
    }
}
