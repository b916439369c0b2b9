/*
 * Wraps one private SharedPreferences file behind static getters and setters keyed by fixed
 * strings. Text values go through get and put, so a missing key reads as "". Flags read booleans
 * with their own defaults. saveUser writes the whole login user in one edit, while setUserBean and
 * setUserIcon later change single keys. Tests write the same file name and keys directly, so
 * renaming a key or the file changes what they set up.
 */
package com.dd2007.app.smartdian.tools;

import android.content.Context;
import android.content.SharedPreferences;

import com.blankj.utilcode.util.Utils;
import com.dd2007.app.smartdian.okhttp3.entity.response.LoginDataBean;
import com.google.gson.Gson;

/**
 * The app's preferences: the logged-in user, settings, push ids and cached server replies.
 * Text getters return "" when nothing is stored. The logged-in user is kept as JSON under
 * "userBean"; token, userId, wyUrl and userIcon under their own keys.
 */
public class UserPrefs {
    private static final String NAME = "user_prefs";

    /**
     * Looks the file up on every call through the application held by Utils; the name must match
     * the "user_prefs" that the tests write to directly.
     */
    private static SharedPreferences prefs() {
        return Utils.getApp().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /**
     * A missing key gives "" rather than null, so callers can compare without a null check.
     */
    private static String get(String key) {
        return prefs().getString(key, "");
    }

    private static void put(String key, String value) {
        // apply updates the in-memory values at once and writes to disk later, so a get right
        // after a put already sees the new value.
        prefs().edit().putString(key, value).apply();
    }

    public static String getToken() {
        return get("token");
    }

    public static String getUserId() {
        return get("userId");
    }

    /**
     * Null when no user is stored.
     */
    public static LoginDataBean.DataBean getUserBean() {
        // The JSON holds the whole bean, including fields that saveUser also copies to separate
        // keys.
        return new Gson().fromJson(prefs().getString("userBean", null), LoginDataBean.DataBean.class);
    }

    public static String getWyUrl() {
        return get("wyUrl");
    }

    public static String getUserIcon() {
        return get("userIcon");
    }

    // messages: the profile screen keeps the edited user and avatar address
    public static void setUserBean(LoginDataBean.DataBean userBean) {
        // Only the JSON copy changes. The separate token, userId, wyUrl and userIcon keys keep
        // what saveUser or setUserIcon last wrote.
        put("userBean", new Gson().toJson(userBean));
    }

    public static void setUserIcon(String userIcon) {
        put("userIcon", userIcon);
    }

    public static String getHid() {
        return get("hid");
    }

    public static void saveHid(String hid) {
        put("hid", hid);
    }

    public static String getDeviceId() {
        return get("deviceId");
    }

    public static void setDeviceId(String deviceId) {
        put("deviceId", deviceId);
    }

    public static String getPushAlias() {
        return get("pushAlias");
    }

    public static void setPushAlias(String alias) {
        put("pushAlias", alias);
    }

    public static String getPushMobileId() {
        return get("pushMobileId");
    }

    public static void setPushMobileId(String pushMobileId) {
        put("pushMobileId", pushMobileId);
    }

    public static boolean isShowGuideView() {
        // True while the key is absent.
        return prefs().getBoolean("showGuideView", true);
    }

    public static boolean isHelpRead() {
        return prefs().getBoolean("helpRead", false);
    }

    /**
     * A one-way flag: only clear() turns it back to false.
     */
    public static void setHelpRead() {
        prefs().edit().putBoolean("helpRead", true).apply();
    }

    public static boolean isSoundOn() {
        // Sound counts as on until false is written.
        return prefs().getBoolean("soundOn", true);
    }

    public static void setSoundOn(boolean soundOn) {
        prefs().edit().putBoolean("soundOn", soundOn).apply();
    }

    public static void setLoggedIn(boolean loggedIn) {
        prefs().edit().putBoolean("loggedIn", loggedIn).apply();
    }

    public static boolean isLoggedIn() {
        // False until setLoggedIn(true). saveUser does not touch this flag, so the two are written
        // separately.
        return prefs().getBoolean("loggedIn", false);
    }

    /**
     * Keeps the user of a login reply: the user as JSON and its token, userId, wyUrl and userIcon.
     */
    public static void saveUser(LoginDataBean.DataBean user) {
        // One editor and one apply, so all five values are written together. A null getter result
        // removes that key, and its text getter then returns "".
        prefs().edit()
                .putString("userBean", new Gson().toJson(user))
                .putString("token", user.getToken())
                .putString("userId", user.getUserId())
                .putString("wyUrl", user.getWyUrl())
                .putString("userIcon", user.getUserIcon())
                .apply();
    }

    public static String getMainReportCache() {
        return get("mainReportCache");
    }

    public static void saveMainReportCache(String json) {
        put("mainReportCache", json);
    }

    public static String getModuleCache() {
        return get("moduleCache");
    }

    public static void saveModuleCache(String json) {
        put("moduleCache", json);
    }

    public static String getCache(String key) {
        // The "cache_" prefix keeps callers' keys apart from the fixed ones. For example,
        // getCache("token") reads "cache_token", not the login token.
        return get("cache_" + key);
    }

    public static void putCache(String key, String json) {
        put("cache_" + key, json);
    }

    /**
     * The work-order action buttons (a comma list), written from the work-order list reply.
     */
    public static void setWorkOrderButtons(String buttons) {
        // The stored key differs from the method name; changing it would lose values already
        // saved.
        put("orderBtnQx", buttons);
    }

    public static String getWorkOrderButtons() {
        return get("orderBtnQx");
    }

    /**
     * The quality-check user's duty, read back as the org ids compared with a task's managerDuty.
     */
    public static void setUserDuty(String duty) {
        put("userDuty", duty);
    }

    public static String getUserDuty() {
        return get("userDuty");
    }

    /**
     * The quality-check photo setting ("", "remark" or a list of project ids).
     */
    public static void setPhotoRequiredConfig(String config) {
        // Stored under "paizhaoRemark"; changing the key would lose the saved setting.
        put("paizhaoRemark", config);
    }

    public static String getPhotoRequiredConfig() {
        return get("paizhaoRemark");
    }

    public static void logLayout() {
        // Passes the stored hid, or "" when none is stored, to AppLog.debug under the tag
        // "UserPrefs".
        AppLog.debug("UserPrefs", "layout done, hid=" + getHid());
    }

    public static void clear() {
        // Removes every key, not only the user: settings such as soundOn and helpRead, the push
        // ids and the caches too. Afterwards every getter returns its default.
        prefs().edit().clear().apply();
    }
}
