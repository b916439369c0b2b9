/*
 * Wraps a list of PatrolTaskBean under BaseResponse as the list form of PatrolTaskBeanResponse,
 * and getData returns the list itself rather than a copy.
 */
package com.dd2007.app.smartdian.okhttp3.entity.response;

import com.dd2007.app.smartdian.base.BaseResponse;
import com.dd2007.app.smartdian.okhttp3.entity.dao.PatrolTaskBean;

import java.util.List;

/**
 * The user's patrol tasks, each with its sub-tasks.
 */
public class PatrolTaskListResponse extends BaseResponse {
    private List<PatrolTaskBean> data;

    public List<PatrolTaskBean> getData() {
        return data;
    }
}
