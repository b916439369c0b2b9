/*
 * Pairs the two interfaces of the list screen. Model only issues requests and hands each response
 * to a presenter callback typed to this View. View receives either stored task rows, a raw
 * response string, or a parsed screen bean from one of the three filter queries.
 */
package com.dd2007.app.smartdian.MVP.activity.work.device.deviceXjList;

import com.dd2007.app.smartdian.base.BasePresenter;
import com.dd2007.app.smartdian.base.BaseView;
import com.dd2007.app.smartdian.okhttp3.entity.bean.DeviceXjScreenBean;
import com.dd2007.app.smartdian.okhttp3.entity.dao.DeviceXjBean;

import java.util.List;

public class DeviceXjListContract {

    /**
     * Every method returns nothing, and results arrive only through the callback passed in.
     * Parameters are forwarded to the request as given.
     */
    public interface Model {

        /**
         * 查询巡检任务列表
         */
        void loadTaskList(String hid, String sid, String cid, BasePresenter<View>.ResponseCallback callback);

        /**
         * 根据消息ID查询消息信息
         */
        void queryMessageInfo(String messageId, BasePresenter<View>.ResponseCallback callback);

        /**
         * 根据hid查询巡检任务
         */
        void queryTaskByHid(BasePresenter<View>.ResponseCallback callback);

        /**
         * 根据设备系统查询巡检任务
         */
        void queryTaskBySys(String hid, BasePresenter<View>.ResponseCallback callback);

        /**
         * 根据设备系统&设备状态查询巡检任务
         */
        void queryTaskByCri(String sysId, String hid, BasePresenter<View>.ResponseCallback callback);

    }

    /**
     * Extends BaseView; the presenter also calls its hideProgressBar and showErrorMsg.
     */
    public interface View extends BaseView {

        /**
         * 显示设备巡检列表
         */
        void setDeviceXjTaskList(List<DeviceXjBean> dataList);

        /**
         * 显示设备巡检列表数据
         */
        void setDeviceXjTaskListStr(String result);

        /**
         * 根据hid查询巡检任务
         */
        void setQueryTaskByHid(DeviceXjScreenBean deviceXjScreenBean);

        /**
         * 根据设备系统查询巡检任务
         */
        void setQueryTaskBySys(DeviceXjScreenBean deviceXjScreenBean);

        /**
         * 根据设备系统&设备状态查询巡检任务
         */
        void setQueryTaskByCri(DeviceXjScreenBean deviceXjScreenBean);

    }
}
