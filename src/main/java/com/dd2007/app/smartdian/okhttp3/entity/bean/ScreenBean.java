package com.dd2007.app.smartdian.okhttp3.entity.bean;

/**
 * A single-choice filter chip (its shown name).
 */
public class ScreenBean {
    private String name;

    public String getName() {
        return name;
    }
}
