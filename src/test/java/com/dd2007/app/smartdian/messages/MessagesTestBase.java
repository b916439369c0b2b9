package com.dd2007.app.smartdian.messages;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.Utils;
import com.dd2007.app.smartdian.base.BaseApplication;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import backend.BackendServer;

/**
 * The seeded user u1 logged in, against a freshly seeded backend stand-in.
 */
public abstract class MessagesTestBase {
    protected final Application app = RuntimeEnvironment.getApplication();
    protected BackendServer server;

    @Before
    public void logIn() {
        server = BackendServer.start();
        server.reset();
        Utils.init(app);
        BaseApplication.deleteData();
        app.getSharedPreferences("user_prefs", Context.MODE_PRIVATE).edit()
                .putString("userId", "u1").putString("token", "tk1")
                .putString("userBean", server.db.getAsJsonArray("users").get(0).toString())
                .commit();
    }

    /** Runs the main looper until the condition holds (replies arrive from OkHttp's threads). */
    protected static void waitUntil(BooleanSupplier condition) {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue(condition.getAsBoolean());
    }

    /** The text of the last toast (ToastUtils puts it in its own view). */
    protected static String toastText() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : ((TextView) toast.getView().findViewById(android.R.id.message)).getText().toString();
    }

    /** The request the server got last on the path. */
    protected BackendServer.Request lastRequest(String path) {
        BackendServer.Request found = null;
        synchronized (server) {
            for (BackendServer.Request request : server.received) {
                if (request.path.equals("/" + path)) {
                    found = request;
                }
            }
        }
        return found;
    }
}
