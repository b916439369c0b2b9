/*
 * Wraps one PatrolTaskBean under BaseResponse, while PatrolTaskListResponse carries the same bean
 * type as a list.
 */
package com.dd2007.app.smartdian.okhttp3.entity.response;

import com.dd2007.app.smartdian.base.BaseResponse;
import com.dd2007.app.smartdian.okhttp3.entity.dao.PatrolTaskBean;

/**
 * One patrol task with its sub-tasks.
 */
public class PatrolTaskBeanResponse extends BaseResponse {
    private PatrolTaskBean data;

    public PatrolTaskBean getData() {
        return data;
    }
}
