/*
 * Static helpers used across the screens: feature checks driven by the server interface version
 * stored with the logged-in user, and an activity liveness check. The rest are date formatting and
 * lookups from report period codes and report ids to display labels and units. Both feature checks
 * call getApiVersion, which reads UserPrefs on every call instead of caching a value.
 */
package com.dd2007.app.smartdian.tools;

import android.app.Activity;

import com.dd2007.app.smartdian.okhttp3.entity.response.LoginDataBean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * getApiVersion gives the server interface version the logged-in user's reply carried
 * ("android", e.g. 5.8); 1.4 when no user is stored, 0 when it is not a number. The screens
 * compare it with the version that brought a feature.
 */
public class CommonUtils {

    public static double getApiVersion() {
        LoginDataBean.DataBean user = UserPrefs.getUserBean();
        // Both failure cases land in the catch and return 0: "abc" throws NumberFormatException,
        // and a null android value makes parseDouble throw NullPointerException.
        try {
            return Double.parseDouble(user == null ? "1.4" : user.getAndroid());
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Interface 1.4 brought several photos per upload.
     */
    public static boolean isMultiUploadEnabled() {
        // The version is compared as a number, so "1.10" parses to 1.1 and counts as below 1.4.
        // With no stored user the fallback 1.4 passes, while an unparsable version (0) fails.
        return getApiVersion() >= 1.4;
    }

    /**
     * Picking photos from the gallery came with interface 1.4; before it the camera is used.
     */
    public static boolean isGalleryEnabled() {
        // This is the same threshold as isMultiUploadEnabled, so both features switch on together
        // at 1.4.
        return getApiVersion() >= 1.4;
    }

    public static boolean isActivityInvalid(Activity activity) {
        // The null test comes first so that short-circuiting skips the two calls on a null
        // activity, and isDestroyed needs API level 17.
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }

    public static String formatDate(Date date, String pattern) {
        // A new formatter is built per call, so no SimpleDateFormat, which keeps mutable state, is
        // shared between callers. Locale.CHINA decides the month and weekday names for patterns
        // such as MMM or EEE.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    /**
     * The label of a report period option (a report's timeOption holds these codes).
     */
    public static String getTimeLabel(String option) {
        // A null option throws NullPointerException from the String switch, and an unknown code
        // such as "hour" comes back unchanged as its own label.
        switch (option) {
            case "day":
                return "当天";
            case "week":
                return "本周";
            case "month":
                return "本月";
            case "quarter":
                return "本季";
            case "halfYear":
                return "半年";
            case "year":
                return "本年";
            default:
                return option;
        }
    }

    /**
     * The unit shown after a report's values; "" for reports without one.
     */
    public static String getUnit(String reportId) {
        // Matching is exact and case-sensitive, so "serviceReport1" gets a unit while
        // "serviceReport7" or "ServiceReport1" gets "", and a null id throws NullPointerException.
        switch (reportId) {
            case "serviceReport1":
            case "serviceReport2":
            case "serviceReport3":
            case "serviceReport4":
            case "serviceReport5":
            case "serviceReport6":
            case "serviceReport11":
            case "serviceReport14":
            case "serviceReport15":
            case "serviceReport17":
                return "单";
            case "feeReport1":
            case "feeReport2":
            case "feeReport3":
            case "feeReport4":
                return "元";
            case "resourceReport2":
            case "leaseReport8":
                return "㎡";
            case "resourceReport3":
            case "resourceReport5":
            case "pzReport3":
                return "个";
            case "resourceReport6":
                return "户";
            default:
                return "";
        }
    }
}
