/*
 * Gives the message and mine tests a freshly started, logged-in server before every test, plus
 * three helpers: waiting on the main looper for a condition, reading the latest toast's text, and
 * finding the last request the server got on a path.
 */
package com.dd2007.app.smartdian.messages;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.widget.TextView;
import android.widget.Toast;

import com.dd2007.app.smartdian.MainLooper;
import com.dd2007.app.smartdian.TestBackend;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import backend.BackendServer;

/**
 * The seeded user zhangwei logged in, against a freshly seeded backend stand-in.
 */
public abstract class MessagesTestBase {
    protected final Application app = RuntimeEnvironment.getApplication();
    protected BackendServer server;

    @Before
    public void logIn() throws Exception {
        server = TestBackend.startLoggedIn("zhangwei", "zw123456");
    }

    /**
     * Checked exceptions from idleUntil or the condition become AssertionErrors, so callers need
     * no throws clause. A condition still false after 5000 ms fails the assertion.
     */
    protected static void waitUntil(Callable<Boolean> condition) {
        try {
            assertTrue(MainLooper.idleUntil(condition, 5000));
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** The text of the last toast (ToastUtils puts it in its own view). */
    protected static String toastText() {
        Toast toast = ShadowToast.getLatestToast();
        // Returns null when no toast has been shown since the looper was reset.
        return toast == null ? null : ((TextView) toast.getView().findViewById(android.R.id.message)).getText().toString();
    }

    /** The request the server got last on the path. */
    protected BackendServer.Request lastRequest(String path) {
        BackendServer.Request found = null;
        // Locks the server while walking received, so entries are not added mid-iteration. Later
        // matches overwrite earlier ones, so the last one wins. Paths are stored with a leading
        // slash, and the result is null when nothing matched.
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
