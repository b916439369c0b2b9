/*
 * Declares the single callback through which the task list screen receives its rows.
 */
package com.dd2007.app.smartdian.MVP.activity.work.device.deviceWbList;

import com.dd2007.app.smartdian.base.BaseView;
import com.dd2007.app.smartdian.okhttp3.entity.dao.DeviceWbBean;

import java.util.List;

/**
 * The device maintenance / acceptance list screen.
 */
public class DeviceWbListContract {

    /**
     * DeviceWbListPresenter calls it with both server rows and stored rows.
     */
    public interface View extends BaseView {

        /**
         * 显示设备维保列表
         */
        void setDeviceWbTaskList(List<DeviceWbBean> dataList);
    }
}
