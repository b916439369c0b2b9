package com.dd2007.app.smartdian.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.Utils;
import com.dd2007.app.smartdian.MVP.activity.login.LoginActivity;
import com.dd2007.app.smartdian.MVP.activity.main.MainActivity;
import com.dd2007.app.smartdian.MainLooper;
import com.dd2007.app.smartdian.R;
import com.dd2007.app.smartdian.base.BaseApplication;
import com.dd2007.app.smartdian.tools.UserPrefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

/**
 * The launcher against the backend stand-in (seed user zhangwei / zw123456).
 */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Before
    public void setUp() {
        Utils.init(RuntimeEnvironment.getApplication());
        BackendServer.start().reset();
        BaseApplication.deleteData();
    }

    private LoginActivity logIn(String name, String password) {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.edt_login_name)).setText(name);
        ((EditText) activity.findViewById(R.id.edt_password)).setText(password);
        activity.findViewById(R.id.btn_login).performClick();
        return activity;
    }

    @Test
    public void loginStoresTheUserAndOpensTheMainScreen() throws Exception {
        final LoginActivity activity = logIn("zhangwei", "zw123456");
        assertTrue(MainLooper.idleUntil(() -> activity.isFinishing(), 5000));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("u1001", UserPrefs.getUserId());
        assertEquals(BackendServer.start().find("users", "userId", "u1001").get("token").getAsString(), UserPrefs.getToken());
        assertEquals("张伟", UserPrefs.getUserBean().getUserName());
        assertEquals("http://127.0.0.1:18080/files/", UserPrefs.getWyUrl());
        assertTrue(UserPrefs.isLoggedIn());

        // Started again, the launcher goes straight on to the main screen.
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertTrue(again.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aWrongPasswordIsRefused() throws Exception {
        LoginActivity activity = logIn("zhangwei", "wrong");
        assertTrue(MainLooper.idleUntil(() -> ShadowToast.getLatestToast() != null, 5000));
        assertEquals("用户名或密码错误", ((TextView) ShadowToast.getLatestToast().getView()
                .findViewById(android.R.id.message)).getText().toString());
        assertFalse(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(UserPrefs.isLoggedIn());
    }
}
