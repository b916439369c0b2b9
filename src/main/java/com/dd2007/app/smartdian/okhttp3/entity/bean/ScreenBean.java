/*
 * The constructor fixes both fields and there are no setters; which chip is chosen is tracked
 * outside this class.
 */
package com.dd2007.app.smartdian.okhttp3.entity.bean;

/**
 * A single-choice filter chip: its name and the task state it stands for (-1: all states).
 */
public class ScreenBean {
    private String name;
    private int state;

    public ScreenBean(String name, int state) {
        this.name = name;
        this.state = state;
    }

    public String getName() {
        return name;
    }

    public int getState() {
        return state;
    }
}
