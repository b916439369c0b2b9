package com.dd2007.app.smartdian.okhttp3.entity.bean;

/**
 * A placeholder row of the arrears check list.
 */
public class TestBase {
}
