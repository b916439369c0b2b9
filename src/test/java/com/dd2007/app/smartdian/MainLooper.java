/*
 * Lets tests control when OkHttp replies are handled. awaitReplies waits on the client's
 * dispatcher without running the main looper. idleUntil then drains the looper repeatedly until a
 * test's condition holds or the time runs out.
 */
package com.dd2007.app.smartdian;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.zhy.http.okhttp.OkHttpUtils;

import java.util.concurrent.Callable;

import okhttp3.Dispatcher;

/**
 * Robolectric's main looper is paused: replies posted to it from OkHttp's threads run only when a
 * test idles it. idleUntil keeps idling until the condition holds, for at most the given time.
 */
public class MainLooper {
    public static boolean idleUntil(Callable<Boolean> condition, long timeoutMillis) throws Exception {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (true) {
            // The looper is idled before the first check, so work that is already queued can
            // satisfy the condition without any sleep.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return true;
            }
            // The deadline is checked only after the condition, so a condition met by the last
            // idle still returns true. A 5000 ms timeout allows roughly 250 rounds of 20 ms.
            if (System.currentTimeMillis() > end) {
                return false;
            }
            Thread.sleep(20);
        }
    }

    /** True when OkHttp runs and queues no call: every reply has been posted to the main looper. */
    public static boolean noCallRuns() {
        Dispatcher calls = OkHttpUtils.getInstance().getOkHttpClient().dispatcher();
        // Counts only calls on the OkHttpUtils client. Calls made through another OkHttpClient,
        // such as TestBackend's login, are not seen here.
        return calls.runningCallsCount() + calls.queuedCallsCount() == 0;
    }

    /**
     * Waits, for at most 5 seconds and without idling the main looper, until no call runs, so the
     * replies wait on the looper until a test idles it.
     */
    public static void awaitReplies() throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        // Gives up after 5 seconds without failing. A caller notices only through its own later
        // checks.
        while (!noCallRuns() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
    }
}
