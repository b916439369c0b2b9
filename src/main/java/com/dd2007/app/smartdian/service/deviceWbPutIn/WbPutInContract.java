/*
 * Interfaces linking the upload service, its sender and the HTTP calls for maintenance rows.
 */
package com.dd2007.app.smartdian.service.deviceWbPutIn;

import com.dd2007.app.smartdian.okhttp3.entity.dao.DeviceWbBean;
import com.zhy.http.okhttp.callback.StringCallback;

/***
 * 设备维保  提交接口类
 */
public class WbPutInContract {

    // 保存回调
    public interface WbSaveListener {
        /**
         * saveState true means the server replied; msg holds its verdict.
         */
        void onSaveResult(boolean saveState, String msg);
    }


    public interface WbSubmitApi {

        void submit(DeviceWbBean device, StringCallback callback);

        void finish(DeviceWbBean device, StringCallback callback);
    }

}
