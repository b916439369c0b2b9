/*
 * Both fields are fixed by the constructor and there are no setters, so a button's enabled state
 * can only change by building a new instance.
 */
package com.dd2007.app.smartdian.okhttp3.entity.bean;

/**
 * An action button of a work order; callers tell actions apart by name. checked is whether the
 * button is enabled.
 */
public class WorkOrderBtnBean {
    private String name;
    private boolean checked;

    public WorkOrderBtnBean(String name, boolean checked) {
        this.name = name;
        this.checked = checked;
    }

    public String getName() {
        return name;
    }

    public boolean isChecked() {
        return checked;
    }
}
