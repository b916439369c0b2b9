package com.dd2007.app.smartdian.okhttp3.entity.dao;

/**
 * A material (物品) a work order can use.
 */
public class WorkWupinListBean {
    private String name;

    public String getName() {
        return name;
    }
}
