package com.dd2007.app.smartdian.MVP.activity.work.device.deviceXjInfo;

import com.dd2007.app.smartdian.base.BasePresenter;
import com.dd2007.app.smartdian.base.BaseView;
import com.dd2007.app.smartdian.okhttp3.entity.dao.DeviceXjBean;

/**
 * Presenter takes a callback for each request. View2 is what the presenter calls back on the
 * activity.
 */
public class DeviceXjInfoContract {

    public interface Presenter{

        void loadTask(String id, BasePresenter<View2>.ResponseCallback CallBack);
        void submitTask(DeviceXjBean deviceXjBean, BasePresenter<View2>.ResponseCallback CallBack);
        void finishTask(DeviceXjBean deviceXjBean, BasePresenter<View2>.ResponseCallback CallBack);

    }

    public interface View2 extends BaseView {

        void setDeviceXjTask(DeviceXjBean deviceXjBean);

        void biaozhunListClick();

        /**
         * false makes later submits take the offline path.
         */
        void setNetworkState(boolean isConnect);
    }
}
