/*
 * Looks up the app's launcher activity and broadcasts the count with that activity's package and
 * class, so a listening launcher can badge that icon.
 */
package com.dd2007.app.smartdian.tools;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

/**
 * Puts a count on the launcher icon through the badge broadcast that launchers with count badges
 * listen to; launchers without one ignore it.
 */
public class BadgeUtils {
    /**
     * iconResId is the notification icon some launchers would show with the count; unused here.
     */
    public static void setBadgeCount(Context context, int count, int iconResId) {
        // This is null when the package declares no launcher activity, and in that case no
        // broadcast is sent.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (launch == null) {
            return;
        }
        ComponentName launcher = launch.getComponent();
        Intent intent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
        intent.putExtra("badge_count", count);
        intent.putExtra("badge_count_package_name", context.getPackageName());
        // The package and class name together identify one launcher entry, which is the activity
        // the launch intent would start.
        intent.putExtra("badge_count_class_name", launcher.getClassName());
        context.sendBroadcast(intent);
    }
}
