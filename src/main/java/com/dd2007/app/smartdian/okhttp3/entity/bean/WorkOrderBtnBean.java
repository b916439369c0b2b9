package com.dd2007.app.smartdian.okhttp3.entity.bean;

/**
 * An extra action button of a work order; callers tell actions apart by name.
 */
public class WorkOrderBtnBean {
    private String name;

    public String getName() {
        return name;
    }
}
