/*
 * Prepares a logged-in test. It sets up Utils with the Robolectric application, empties the local
 * database, starts the backend and resets its data. It then logs in with a separate blocking
 * OkHttpClient and writes the reply's user into the same file and keys that UserPrefs reads.
 * Clearing comes before the login, so the token and user belong to the fresh data.
 */
package com.dd2007.app.smartdian;

import android.content.Context;

import com.blankj.utilcode.util.Utils;
import com.dd2007.app.smartdian.base.BaseApplication;
import com.dd2007.app.smartdian.okhttp3.ApiUrls;
import com.dd2007.app.smartdian.tools.DbHelper;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.RuntimeEnvironment;

import backend.BackendServer;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The backend stand-in for a test: running, with the seed data afresh, an empty local database,
 * and a user logged in as the login screen leaves one (token, userId and userBean in the prefs).
 */
public class TestBackend {
    public static BackendServer startLoggedIn(String loginName, String password) throws Exception {
        Utils.init(RuntimeEnvironment.getApplication());
        DbHelper.clearAll();
        BackendServer server = BackendServer.start();
        server.reset();
        Request login = new Request.Builder().url(ApiUrls.getApiUrl(ApiUrls.LOGIN))
                .post(new FormBody.Builder().add("loginName", loginName).add("password", password).build())
                .build();
        // The call blocks the test thread on its own client. It needs no looper idling and is
        // never counted by MainLooper.noCallRuns.
        try (Response response = new OkHttpClient().newCall(login).execute()) {
            // The reply must hold an object "data" with token, userId and wyUrl as strings;
            // otherwise these getters throw and setup fails.
            JsonObject user = JsonParser.parseString(response.body().string()).getAsJsonObject()
                    .getAsJsonObject("data");
            // commit writes synchronously, so the values are stored before the test starts.
            // userIcon is not written, so getUserIcon returns "" while userBean holds the full
            // object.
            RuntimeEnvironment.getApplication().getSharedPreferences("user_prefs", Context.MODE_PRIVATE).edit()
                    .putString("token", user.get("token").getAsString())
                    .putString("userId", user.get("userId").getAsString())
                    .putString("wyUrl", user.get("wyUrl").getAsString())
                    .putString("userBean", user.toString())
                    .commit();
        }
        // BaseApplication keeps the last user's values in statics, which outlive a test's Application.
        BaseApplication.deleteData();
        return server;
    }
}
