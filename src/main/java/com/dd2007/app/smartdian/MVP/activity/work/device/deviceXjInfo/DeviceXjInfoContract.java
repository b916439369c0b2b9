package com.dd2007.app.smartdian.MVP.activity.work.device.deviceXjInfo;

import com.dd2007.app.smartdian.base.BasePresenter;
import com.dd2007.app.smartdian.base.BaseView;
import com.dd2007.app.smartdian.okhttp3.entity.dao.DeviceXjBean;

/**
 * The model takes a callback for each request. View is what the presenter calls back on the
 * activity.
 */
public class DeviceXjInfoContract {

    public interface Model {

        void loadTask(String id, BasePresenter<View>.ResponseCallback callback);
        void submitTask(DeviceXjBean deviceXjBean, BasePresenter<View>.ResponseCallback callback);
        void finishTask(DeviceXjBean deviceXjBean, BasePresenter<View>.ResponseCallback callback);

    }

    public interface View extends BaseView {

        void setDeviceXjTask(DeviceXjBean deviceXjBean);

        void biaozhunListClick();

        /**
         * false makes later submits take the offline path.
         */
        void setNetworkState(boolean isConnect);
    }
}
