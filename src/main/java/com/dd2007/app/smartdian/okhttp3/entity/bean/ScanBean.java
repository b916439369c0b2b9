/*
 * Filled only by parsing the code's JSON, since id has no setter; it stays null if the JSON has no
 * id.
 */
package com.dd2007.app.smartdian.okhttp3.entity.bean;

/**
 * A patrol point's QR code when it holds JSON instead of an address: the point's id.
 */
public class ScanBean {
    private String id;

    public String getId() {
        return id;
    }
}
