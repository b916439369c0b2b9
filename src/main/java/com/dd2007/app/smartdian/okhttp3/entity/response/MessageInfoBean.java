/*
 * Wraps a single MessageListBean.DataBean under BaseResponse, so a detail reply and a list row
 * share one type and the same getters.
 */
package com.dd2007.app.smartdian.okhttp3.entity.response;

import com.dd2007.app.smartdian.base.BaseResponse;

/**
 * The reply to a message lookup: the message, with the fields of a list row. The server counts a
 * looked-up message as read.
 */
public class MessageInfoBean extends BaseResponse {
    private MessageListBean.DataBean data;

    public MessageListBean.DataBean getData() {
        return data;
    }
}
