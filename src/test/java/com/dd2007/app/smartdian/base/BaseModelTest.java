/*
 * Sends one POST from BaseModel through a BasePresenter's ResponseCallback to a JDK HttpServer on
 * the loopback address. The server records the form body and answers a fixed JSON reply. The test
 * checks that the progress bar shows at once and hides only after the reply, that the callback
 * runs on the main looper thread, and that the stored userId and token travel ahead of the
 * caller's own parameter.
 */
package com.dd2007.app.smartdian.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.blankj.utilcode.util.Utils;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class BaseModelTest {
    private HttpServer server;
    /**
     * volatile because the server's handler thread writes it and the test thread reads it.
     */
    private volatile String requestBody;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port; the test reads it back with
        // getAddress().getPort().
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/api/echo", exchange -> {
            InputStream in = exchange.getRequestBody();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buf = new byte[1024];
            // Copies until read returns -1 at the end of the body.
            for (int n; (n = in.read(buf)) > 0; ) {
                body.write(buf, 0, n);
            }
            requestBody = body.toString("UTF-8");
            byte[] reply = "{\"state\":true,\"msg\":\"收到\"}".getBytes(StandardCharsets.UTF_8);
            // Giving the length up front sends the reply with a fixed Content-Length.
            exchange.sendResponseHeaders(200, reply.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply);
            }
        });
        server.start();
        // The prefs are written with commit before the request is built, so userId and token are
        // already stored when BaseModel adds them.
        Utils.init(RuntimeEnvironment.getApplication());
        RuntimeEnvironment.getApplication().getSharedPreferences("user_prefs", Context.MODE_PRIVATE)
                .edit().putString("userId", "u1").putString("token", "tk1").commit();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    /**
     * Records only the progress calls; the other view callbacks do nothing.
     */
    static class RecordingView implements BaseView {
        boolean progressShown;
        boolean progressHidden;

        public void showProgressBar() { progressShown = true; }
        public void hideProgressBar() { progressHidden = true; }
        public void showMsg(String msg) { }
        public void showErrorMsg(String detailsMsg) { }
        public void back() { }
        public void startLogin() { }
    }

    @Test
    public void postReachesServerAndReplyArrivesParsedOnMainThread() throws Exception {
        RecordingView view = new RecordingView();
        BasePresenter<BaseView> presenter = new BasePresenter<>();
        presenter.attachView(view);
        // One-element arrays let the anonymous callback hand values back, since captured locals
        // must be effectively final.
        final BaseResponse[] reply = new BaseResponse[1];
        final Thread[] thread = new Thread[1];

        new BaseModel("BaseModelTest").initBaseOkHttpPOST()
                .url("http://127.0.0.1:" + server.getAddress().getPort() + "/api/echo")
                .addParams("hid", "h9")
                .build()
                .execute(presenter.new ResponseCallback() {
                    @Override
                    public void onSuccess(String response, int id) {
                        super.onSuccess(response, id);
                        reply[0] = BaseResponse.parseToT(response, BaseResponse.class);
                        thread[0] = Thread.currentThread();
                    }
                });
        // Checked straight after execute, before any idling, so showing the progress has to happen
        // during the call itself.
        assertTrue(view.progressShown);
        assertFalse(view.progressHidden);

        // Up to 500 rounds of 10 ms, about 5 seconds. Sleeping gives the HTTP thread time, and
        // idling runs the callback it posted to the main looper.
        for (int i = 0; i < 500 && reply[0] == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(reply[0]);
        assertTrue(reply[0].isState());
        assertEquals("收到", reply[0].getMsg());
        // Shows that the callback ran on the main looper's thread, not on an OkHttp thread.
        assertEquals(Looper.getMainLooper().getThread(), thread[0]);
        assertTrue(view.progressHidden);
        // The form body keeps insertion order: userId and token from the prefs, then hid.
        assertEquals("userId=u1&token=tk1&hid=h9", requestBody);
    }
}
