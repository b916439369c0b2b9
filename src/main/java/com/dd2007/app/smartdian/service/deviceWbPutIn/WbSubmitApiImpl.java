/*
 * Builds form POSTs for maintenance rows: submit sends the row's fields with user id, token and
 * attached pictures, while finish sends only id and jieshu. Both hand the reply to the callback
 * that WbTaskSender supplies.
 */
package com.dd2007.app.smartdian.service.deviceWbPutIn;

import com.dd2007.app.smartdian.base.BaseApplication;
import com.dd2007.app.smartdian.okhttp3.ApiUrls;
import com.dd2007.app.smartdian.okhttp3.entity.dao.DeviceWbBean;
import com.dd2007.app.smartdian.okhttp3.entity.dao.DeviceXjPictureBean;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.List;

/***
 * 设备维保  提交接口实现类
 */
public class WbSubmitApiImpl implements WbPutInContract.WbSubmitApi {

    @Override
    public void submit(DeviceWbBean deviceWbBean, StringCallback callback) {

        PostFormBuilder builder = BaseApplication.getInstance().getOkHttpInstance();
        // Values joined with "" become strings, so a null object value is sent as the text "null";
        // "network" is always "not".
        builder.url(ApiUrls.getDeviceWbSubmitUrl())
                .addParams("userId", BaseApplication.getLoginUserId() + "")
                .addParams("token", BaseApplication.getToken() + "")
                .addParams("state", deviceWbBean.getMaintenanceType() + "")
                .addParams("id", deviceWbBean.getId())
                .addParams("maintenancesm", deviceWbBean.getMaintenancesm())
                .addParams("acceptanceResult", deviceWbBean.getAcceptanceResult() + "")
                .addParams("jsTime", deviceWbBean.getJsTime())
                .addParams("acceptancesm", deviceWbBean.getAcceptancesm())
                .addParams("subtime", deviceWbBean.getSubtime())
                .addParams("network", "not");

        List<DeviceXjPictureBean> selectList = deviceWbBean.getSelectList();

        // Each picture is a separate part under the shared name "files", named by the text after
        // its last "/": "dir/pics/a.jpg" becomes "a.jpg", and a path without "/" keeps its whole
        // text.
        for (int i = 0; i < selectList.size(); i++) {
            DeviceXjPictureBean bean = selectList.get(i);
            String[] items = bean.getPath().split("/");
            builder.addFile("files", items[items.length - 1], new File(bean.getPath()));
        }
        // Sent asynchronously with default timeouts; the outcome arrives only through the
        // callback.
        builder.build().execute(callback);
    }

    @Override
    public void finish(DeviceWbBean device, StringCallback callback) {
        PostFormBuilder builder = BaseApplication.getInstance().getOkHttpInstance();
        builder.url(ApiUrls.getDeviceWbFinishUrl())
                .addParams("userId", BaseApplication.getLoginUserId() + "")
                .addParams("token", BaseApplication.getToken() + "")
                .addParams("id", device.getId())
                .addParams("jieshu", device.getJieshu())
        ;
        // Uses default timeouts, unlike the inspection submit with its fixed 60 seconds.
        builder.build().execute(callback);
    }
}
