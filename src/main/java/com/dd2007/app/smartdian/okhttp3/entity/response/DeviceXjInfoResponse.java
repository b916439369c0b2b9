/*
 * Wraps a single DeviceXjBean under BaseResponse, which makes it the one-record form of
 * DeviceXjResponse, where the same bean comes as a list.
 */
package com.dd2007.app.smartdian.okhttp3.entity.response;

import com.dd2007.app.smartdian.base.BaseResponse;
import com.dd2007.app.smartdian.okhttp3.entity.dao.DeviceXjBean;

/**
 * One device inspection task.
 */
public class DeviceXjInfoResponse extends BaseResponse {
    private DeviceXjBean data;

    public DeviceXjBean getData() {
        return data;
    }
}
