/*
 * Holds the banner list as one string, and splitting it on commas and placing each name under
 * wyUrl gives the image addresses.
 */
package com.dd2007.app.smartdian.okhttp3.entity.response;

import com.dd2007.app.smartdian.base.BaseResponse;

/**
 * The home banner: image names under the image address (wyUrl), comma-separated.
 */
public class SildePictureBean extends BaseResponse {
    private String data;

    public String getData() {
        return data;
    }
}
