/*
 * Holds the unread count as a string, so it must be parsed before any arithmetic.
 */
package com.dd2007.app.smartdian.okhttp3.entity.response;

import com.dd2007.app.smartdian.base.BaseResponse;

/**
 * The number of unread messages.
 */
public class UnreadCountBean extends BaseResponse {
    private String data;

    public String getData() {
        return data;
    }
}
