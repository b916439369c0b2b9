/*
 * Interfaces linking the upload service, its sender and the HTTP calls for inspection rows.
 */
package com.dd2007.app.smartdian.service.deviceXjPutIn;

import com.dd2007.app.smartdian.okhttp3.entity.dao.DeviceXjBean;
import com.zhy.http.okhttp.callback.StringCallback;

/***
 * 设备巡检  提交接口类
 */
public class XjPutInContract {

    // 保存回调
    public interface XjSaveListener {
        /**
         * saveState true means the server replied; msg holds its verdict.
         */
        void onSaveResult(boolean saveState, String msg);
    }


    public interface XjSubmitApi {

        void submit(DeviceXjBean deviceXjBean, StringCallback callback);



        void finish(DeviceXjBean device, StringCallback callback);
    }

}
