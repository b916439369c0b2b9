package com.dd2007.app.smartdian.okhttp3.entity.response;

import com.dd2007.app.smartdian.base.BaseResponse;

/**
 * The reply to a message lookup; the device list only parses it.
 */
public class MessageInfoBean extends BaseResponse {
}
