package com.dd2007.app.smartdian.okhttp3.entity.bean;

import com.dd2007.app.smartdian.base.BaseResponse;

/**
 * The company card check's reply: state and msg only.
 */
public class ResponsesBean extends BaseResponse {
}
