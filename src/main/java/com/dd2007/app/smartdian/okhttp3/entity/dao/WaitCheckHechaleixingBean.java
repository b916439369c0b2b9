package com.dd2007.app.smartdian.okhttp3.entity.dao;

/**
 * A check type (核查类型) the quality-check list can be filtered by.
 */
public class WaitCheckHechaleixingBean {
    private String checkTypeName;

    public String getCheckTypeName() {
        return checkTypeName;
    }
}
