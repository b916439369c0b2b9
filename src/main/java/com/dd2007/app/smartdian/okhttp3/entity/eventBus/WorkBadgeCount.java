/*
 * Carries the badge text from the Work tab to MainActivity; set once and never changed.
 */
package com.dd2007.app.smartdian.okhttp3.entity.eventBus;

/**
 * The Work tab badge text ("" hides it), posted by the Work tab to MainActivity.
 */
public class WorkBadgeCount {
    private final String count;

    public WorkBadgeCount(String count) {
        this.count = count;
    }

    public String getCount() {
        return count;
    }
}
