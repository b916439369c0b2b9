/*
 * Sends the screen's five POST requests. Each starts from the base POST builder, sets a URL taken
 * from ApiUrls, adds form parameters and passes the response to the caller's callback without
 * reading it.
 */
package com.dd2007.app.smartdian.MVP.activity.work.device.deviceXjList;

import com.dd2007.app.smartdian.base.BaseApplication;
import com.dd2007.app.smartdian.base.BaseModel;
import com.dd2007.app.smartdian.base.BasePresenter;
import com.dd2007.app.smartdian.okhttp3.ApiUrls;

/**
 * 功能：设备巡检
 */
public class DeviceXjListModel extends BaseModel implements DeviceXjListContract.Model {

    /**
     * The tag is passed unchanged to BaseModel.
     */
    public DeviceXjListModel(String tag) {
        super(tag);
    }


    /**
     * Two hids travel together: the caller's as "hid" and the application-wide one as "hidWork",
     * so the two can differ. "nativeDbj" is always the fixed value "native".
     */
    @Override
    public void loadTaskList(String hid, String sid, String cid, BasePresenter<DeviceXjListContract.View>.ResponseCallback callback) {
        // Only this request raises the connect, write and read timeouts, to 60 * 1000 = 60000 ms
        // each. The hid from BaseApplication is sent as "hidWork".
        initBaseOkHttpPOST()
                .url(ApiUrls.getDeviceXjTaskListUrl())
                .addParams("nativeDbj", "native")
                .addParams("hid", hid)
                .addParams("sid", sid)
                .addParams("cid", cid)
                .addParams("hidWork", BaseApplication.getHid())
                .build()
                .connTimeOut(60 * 1000)
                .writeTimeOut(60 * 1000)
                .readTimeOut(60 * 1000)
                .execute(callback);
    }


    /**
     * The message id is sent as "msgId".
     */
    @Override
    public void queryMessageInfo(String messageId, BasePresenter<DeviceXjListContract.View>.ResponseCallback callback) {
        initBaseOkHttpPOST()
                .url(ApiUrls.getMessageInfoUrl())
                .addParams("msgId", messageId)
                .build()
                .execute(callback);
    }


    /**
     * Unlike the other queries, the hid here is not a parameter; it is always the one held by
     * BaseApplication.
     */
    @Override
    public void queryTaskByHid(BasePresenter<DeviceXjListContract.View>.ResponseCallback callback) {
        initBaseOkHttpPOST()
                .url(ApiUrls.getApiUrl(ApiUrls.DEVICE_XJ_TASK_BY_HID))
                .addParams("hid", BaseApplication.getHid())
                .build()
                .execute(callback);
    }


    /**
     * The hid is the caller's, sent as "hid"; compare queryTaskByHid, which reads it from
     * BaseApplication.
     */
    @Override
    public void queryTaskBySys(String hid, BasePresenter<DeviceXjListContract.View>.ResponseCallback callback) {
        initBaseOkHttpPOST()
                .url(ApiUrls.getApiUrl(ApiUrls.DEVICE_XJ_TASK_BY_SYS))
                .addParams("hid", hid)
                .build()
                .execute(callback);
    }

    /**
     * The parameter order is sysId then hid, the reverse of the order in which they are added as
     * form fields.
     */
    @Override
    public void queryTaskByCri(String sysId, String hid, BasePresenter<DeviceXjListContract.View>.ResponseCallback callback) {
        initBaseOkHttpPOST()
                .url(ApiUrls.getApiUrl(ApiUrls.DEVICE_XJ_TASK_BY_CRI))
                .addParams("hid", hid)
                .addParams("sysId", sysId)
                .build()
                .execute(callback);
    }
}
