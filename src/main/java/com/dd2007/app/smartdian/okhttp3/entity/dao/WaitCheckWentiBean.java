package com.dd2007.app.smartdian.okhttp3.entity.dao;

/**
 * A problem type (问题) an issue can be filed under.
 */
public class WaitCheckWentiBean {
    private String problemName;

    public String getProblemName() {
        return problemName;
    }
}
