package com.dd2007.app.smartdian.okhttp3.entity.response;

import com.dd2007.app.smartdian.base.BaseResponse;

/**
 * The reply to the version check.
 */
public class CheckVersionBean extends BaseResponse {
}
