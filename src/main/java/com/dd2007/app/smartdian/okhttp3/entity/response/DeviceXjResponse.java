/*
 * Wraps a list of DeviceXjBean records under BaseResponse, and getData hands back that list
 * itself, without copying it.
 */
package com.dd2007.app.smartdian.okhttp3.entity.response;

import com.dd2007.app.smartdian.base.BaseResponse;
import com.dd2007.app.smartdian.okhttp3.entity.dao.DeviceXjBean;

import java.util.List;

/**
 * The user's pending device inspection tasks.
 */
public class DeviceXjResponse extends BaseResponse {
    private List<DeviceXjBean> data;

    public List<DeviceXjBean> getData() {
        return data;
    }
}
