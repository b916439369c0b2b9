// Stand-in for Huawei HMS Agent 2.x (source kit, no artifact): the calls the app makes.
// Contacts nothing: HMS Core (APK) is not on this device, so every handler is called back with
// HMSAGENT_NO_INIT (-1000) before init, otherwise with ConnectionResult.SERVICE_MISSING (1).
package com.huawei.android.hms.agent;

import android.app.Activity;
import android.app.Application;

import com.huawei.android.hms.agent.common.handler.ConnectHandler;
import com.huawei.android.hms.agent.push.handler.DeleteTokenHandler;
import com.huawei.android.hms.agent.push.handler.GetTokenHandler;

public final class HMSAgent {

    private static final int HMSAGENT_NO_INIT = -1000;
    private static final int SERVICE_MISSING = 1;

    private static boolean initialised;

    private HMSAgent() {
    }

    public static boolean init(Application app) {
        initialised = true;
        return true;
    }

    public static void connect(Activity activity, ConnectHandler callback) {
        // This stub answers at once with -1000 before init and 1 after, never 0 (success); the
        // library connects to HMS Core asynchronously.
        if (callback != null) {
            callback.onConnect(resultCode());
        }
    }

    private static int resultCode() {
        return initialised ? SERVICE_MISSING : HMSAGENT_NO_INIT;
    }

    public static final class Push {

        private Push() {
        }

        public static void getToken(GetTokenHandler handler) {
            if (handler != null) {
                handler.onResult(resultCode());
            }
        }

        public static void deleteToken(String token, DeleteTokenHandler handler) {
            if (handler != null) {
                handler.onResult(resultCode());
            }
        }
    }
}
