/*
 * Immutable pair of a drawable resource id and a text label, both fixed by the constructor, and
 * this class checks neither value.
 */
package com.dd2007.app.smartdian.okhttp3.entity.response;

/**
 * One permission in the permissions guide: its icon and label.
 */
public class GuidePermsBean {
    private final int iconRes;
    private final String label;

    public GuidePermsBean(int iconRes, String label) {
        this.iconRes = iconRes;
        this.label = label;
    }

    public int getIconRes() {
        return iconRes;
    }

    public String getLabel() {
        return label;
    }
}
