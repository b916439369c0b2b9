/*
 * Robolectric tests of LoginActivity against BackendServer. setUp resets the server's data and
 * clears stored user data, so each test starts logged out. logIn fills the form and clicks;
 * success shows up in UserPrefs and in the MainActivity the login screen starts. The nested
 * BaseApplication subclasses are chosen with @Config(application = ...), so Robolectric creates
 * the app as a given phone brand, with or without a stored user. Vendor push registration in
 * onCreate then follows that brand's path, and the tests check which push id the server holds for
 * the user afterwards.
 */
package com.dd2007.app.smartdian.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.Utils;
import com.dd2007.app.smartdian.MVP.activity.login.LoginActivity;
import com.dd2007.app.smartdian.MVP.activity.main.MainActivity;
import com.dd2007.app.smartdian.MainLooper;
import com.dd2007.app.smartdian.R;
import com.dd2007.app.smartdian.base.BaseApplication;
import com.dd2007.app.smartdian.service.oppo.AppPushMessageService;
import com.dd2007.app.smartdian.service.oppo.PushMessageService;
import com.dd2007.app.smartdian.tools.UserPrefs;
import com.google.gson.JsonObject;
import com.heytap.msp.push.HeytapPushManager;
import com.vivo.push.PushClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.BackendServer;

/**
 * The launcher against the backend stand-in (seed user zhangwei / zw123456).
 */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Before
    public void setUp() {
        // utilcode's Utils must hold the application before any screen shows a toast through it.
        Utils.init(RuntimeEnvironment.getApplication());
        // reset restores the seed data, so a pushId or token written by an earlier test does not
        // carry over.
        BackendServer.start().reset();
        // Clearing stored data makes the launcher show the form instead of going straight on.
        BaseApplication.deleteData();
    }

    private LoginActivity logIn(String name, String password) {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.edt_login_name)).setText(name);
        ((EditText) activity.findViewById(R.id.edt_password)).setText(password);
        // Only clicks; callers wait for the asynchronous reply themselves.
        activity.findViewById(R.id.btn_login).performClick();
        return activity;
    }

    @Test
    public void loginStoresTheUserAndOpensTheMainScreen() throws Exception {
        final LoginActivity activity = logIn("zhangwei", "zw123456");
        // The screen finishes once the login reply has been handled.
        assertTrue(MainLooper.idleUntil(() -> activity.isFinishing(), 5000));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("u1001", UserPrefs.getUserId());
        // The stored token must match the one the server holds for user u1001.
        assertEquals(BackendServer.start().find("users", "userId", "u1001").get("token").getAsString(), UserPrefs.getToken());
        assertEquals("张伟", UserPrefs.getUserBean().getUserName());
        // The file base URL comes from the login reply and points at the server's files path.
        assertEquals("http://127.0.0.1:18080/files/", UserPrefs.getWyUrl());
        assertTrue(UserPrefs.isLoggedIn());

        // Started again, the launcher goes straight on to the main screen.
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The stored user makes the second launch finish during setup() without any click.
        assertTrue(again.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    /** The app started on a phone of the brand, with a user stored earlier, as the vendor push path needs. */
    public abstract static class Phone extends BaseApplication {
        abstract String brand();

        @Override
        public void onCreate() {
            // Set before super.onCreate, so the brand check in BaseApplication sees this
            // manufacturer.
            ShadowBuild.setManufacturer(brand());
            // commit writes synchronously, so the stored userBean is in user_prefs when
            // super.onCreate reads it.
            getSharedPreferences("user_prefs", MODE_PRIVATE).edit().putString("userBean", "{android:'5.8'}").commit();
            super.onCreate();
        }
    }

    public static class OppoPhone extends Phone {
        String brand() {
            return "oppo";
        }
    }

    public static class VivoPhone extends Phone {
        String brand() {
            return "vivo";
        }
    }

    /** An OPPO phone right after install: no user stored, and no Heytap register id yet in this process. */
    public static class NewOppoPhone extends BaseApplication {
        @Override
        public void onCreate() {
            ShadowBuild.setManufacturer("OPPO");
            // Runs before super.onCreate, so no user is stored when the push setup runs.
            BaseApplication.deleteData();
            try {
                // Clears HeytapPushManager's static registerId so getRegisterID returns null, as
                // right after install. A missing field fails with AssertionError instead of
                // running with an id left from another test.
                Field registerId = HeytapPushManager.class.getDeclaredField("registerId");
                registerId.setAccessible(true);
                registerId.set(null, null);
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
            super.onCreate();
        }
    }

    /**
     * Logs in and opens the main screen as the login screen asks, then idles until none of its
     * requests runs, so that no reply of this test reaches the next one.
     */
    private MainActivity openMainScreen() throws Exception {
        LoginActivity login = logIn("zhangwei", "zw123456");
        assertTrue(MainLooper.idleUntil(login::isFinishing, 5000));
        // MainActivity is built from the intent the login screen started, so it gets the same
        // extras.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
        // Draining the looper can start new calls, so the wait and drain repeat until none runs
        // after a drain.
        do {
            assertTrue(MainLooper.idleUntil(MainLooper::noCallRuns, 5000));
            shadowOf(Looper.getMainLooper()).idle();
        } while (!MainLooper.noCallRuns());
        return main;
    }

    /** Logs in, opens the main screen and gives the push id the backend stand-in then holds. */
    private String pushIdBoundAtLogin() throws Exception {
        openMainScreen();
        JsonObject user = BackendServer.start().find("users", "userId", "u1001");
        // The push id reaches the server in a later request, so this polls the user record for it.
        assertTrue(MainLooper.idleUntil(() -> user.has("pushId"), 5000));
        return user.get("pushId").getAsString();
    }

    @Test
    @Config(application = OppoPhone.class)
    public void onAnOppoPhoneTheLoginStartsHeytapsServicesAndBindsItsRegisterId() throws Exception {
        // OppoPhone.onCreate has already run, so a Heytap register id exists before the test body
        // starts.
        assertNotNull(HeytapPushManager.getRegisterID());
        assertEquals(HeytapPushManager.getRegisterID(), pushIdBoundAtLogin());
        List<String> started = new ArrayList<>();
        // Each getNextStartedService call removes one intent; the loop collects them until the
        // queue is empty.
        for (Intent service; (service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            started.add(service.getComponent().getClassName());
        }
        // containsAll ignores order and any other started services.
        assertTrue(started.containsAll(Arrays.asList(AppPushMessageService.class.getName(), PushMessageService.class.getName())));
    }

    @Test
    @Config(application = NewOppoPhone.class)
    public void onAnOppoPhoneTheFirstLoginAfterInstallOpensTheMainScreenAndBindsNoPushId() throws Exception {
        assertNull(HeytapPushManager.getRegisterID());
        // Without a register id the main screen stays open, and no pushId is written to the
        // server's user record.
        assertFalse(openMainScreen().isFinishing());
        assertFalse(BackendServer.start().find("users", "userId", "u1001").has("pushId"));
    }

    @Test
    @Config(application = VivoPhone.class)
    public void onAVivoPhoneTheLoginBindsItsRegId() throws Exception {
        // The test compares the id that vivo's PushClient holds with the one bound at login.
        String regId = PushClient.getInstance(RuntimeEnvironment.getApplication()).getRegId();
        assertNotNull(regId);
        assertEquals(regId, pushIdBoundAtLogin());
    }

    @Test
    public void aWrongPasswordIsRefused() throws Exception {
        LoginActivity activity = logIn("zhangwei", "wrong");
        // The refusal arrives from the server asynchronously, so the test waits for a toast to
        // appear.
        assertTrue(MainLooper.idleUntil(() -> ShadowToast.getLatestToast() != null, 5000));
        assertEquals("用户名或密码错误", ((TextView) ShadowToast.getLatestToast().getView()
                .findViewById(android.R.id.message)).getText().toString());
        assertFalse(activity.isFinishing());
        // null means no screen was started after the refusal.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(UserPrefs.isLoggedIn());
    }
}
