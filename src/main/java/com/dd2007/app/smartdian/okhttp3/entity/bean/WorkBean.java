/*
 * Both fields have no setters, so only the parser fills them, and nothing here formats the value.
 */
package com.dd2007.app.smartdian.okhttp3.entity.bean;

/**
 * One figure of the day's work summary: its name and its value as text (e.g. "12.50" or "95%").
 */
public class WorkBean {
    private String name;
    private String value;

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
