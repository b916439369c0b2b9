/*
 * Holds one string as its data, and nothing here splits or checks it, so a comma list arrives as a
 * single value.
 */
package com.dd2007.app.smartdian.okhttp3.entity.response;

import com.dd2007.app.smartdian.base.BaseResponse;

/**
 * A reply whose data is one string, e.g. the stored names of uploaded files, comma-separated.
 */
public class DataStringBean extends BaseResponse {
    private String data;

    public String getData() {
        return data;
    }
}
