/*
 * Wraps a list of DeviceWbBean records under BaseResponse, and getData returns the list itself
 * rather than a copy.
 */
package com.dd2007.app.smartdian.okhttp3.entity.response;

import com.dd2007.app.smartdian.base.BaseResponse;
import com.dd2007.app.smartdian.okhttp3.entity.dao.DeviceWbBean;

import java.util.List;

/**
 * The user's pending device maintenance or acceptance tasks.
 */
public class DeviceWbResponse extends BaseResponse {
    private List<DeviceWbBean> data;

    public List<DeviceWbBean> getData() {
        return data;
    }
}
