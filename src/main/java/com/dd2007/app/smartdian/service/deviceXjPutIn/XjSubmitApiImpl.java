/*
 * Builds form POSTs for inspection rows. submit first turns the row's standard entries into a
 * reduced list, then posts the row's fields, that list as JSON and each picture, with 60-second
 * timeouts. finish posts only id and jieshu with default timeouts. Both hand the reply to the
 * callback that XjTaskSender supplies.
 */
package com.dd2007.app.smartdian.service.deviceXjPutIn;

import android.text.TextUtils;

import com.dd2007.app.smartdian.base.BaseApplication;
import com.dd2007.app.smartdian.okhttp3.ApiUrls;
import com.dd2007.app.smartdian.okhttp3.entity.dao.DeviceXjBean;
import com.dd2007.app.smartdian.okhttp3.entity.dao.DeviceXjBiaoZhunBean;
import com.dd2007.app.smartdian.okhttp3.entity.dao.DeviceXjPictureBean;
import com.dd2007.app.smartdian.tools.JsonUtil;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/***
 * 设备巡检  提交接口实现类
 */
public class XjSubmitApiImpl implements XjPutInContract.XjSubmitApi {

    @Override
    public void submit(DeviceXjBean deviceXjBean, StringCallback callback) {

        // A null or empty list leaves the upload list empty, and then no "allxcbzs" field is sent.
        ArrayList<DeviceXjBiaoZhunBean> biaozhunBeans = deviceXjBean.getBiaozhun();
        List<DeviceXjBiaoZhunBean> biaozhunUploadList = new ArrayList<>();

        if (biaozhunBeans != null && !biaozhunBeans.isEmpty()) {
            for (int i = 0; i < biaozhunBeans.size(); i++) {
                DeviceXjBiaoZhunBean bean = biaozhunBeans.get(i);
                // Only entries with a non-empty pType are sent; each copy carries just resultInfo,
                // standardId and flag.
                if (!TextUtils.isEmpty(bean.getpType())) {
                    DeviceXjBiaoZhunBean xjBiaoZhunBean = new DeviceXjBiaoZhunBean();
                    xjBiaoZhunBean.setResultInfo(bean.getResultInfo());
                    // The flag goes out inverted: a stored true is sent as false and a stored
                    // false as true.
                    xjBiaoZhunBean.setFlag(!bean.isFlag());
                    xjBiaoZhunBean.setStandardId(bean.getStandardId());
                    biaozhunUploadList.add(xjBiaoZhunBean);
                }
            }
        }
        PostFormBuilder builder = BaseApplication.getInstance().getOkHttpInstance();
        // state and type are fixed at "0", and "network" at "not"; values joined with "" turn a
        // null object into the text "null".
        builder.url(ApiUrls.getDeviceXjSubmitUrl())
                .addParams("userId", BaseApplication.getLoginUserId() + "")
                .addParams("token", BaseApplication.getToken() + "")
                .addParams("state", "0")
                .addParams("type", "0")
                .addParams("id", deviceXjBean.getId())
                .addParams("inspectionRelut", deviceXjBean.getInspectionRelut() + "")
                .addParams("directorId", deviceXjBean.getDirectorId())
                .addParams("ipshuomingtext", deviceXjBean.getIpshuomingtext())
                .addParams("overduesmtext", deviceXjBean.getOverduesmtext())
                .addParams("bzIds", deviceXjBean.getBzIds())
                .addParams("network", "not")
                .addParams("subtime", deviceXjBean.getSubtime())
        ;
        if (!biaozhunUploadList.isEmpty()) {
            // Sent as a JSON array of the reduced copies built above.
            builder.addParams("allxcbzs", JsonUtil.getInstance().toJson(biaozhunUploadList));
        }
        List<DeviceXjPictureBean> selectList = deviceXjBean.getSelectList();

        // Each picture is one "files" part named by the text after its last "/", so
        // "dir/pics/b.png" is sent as "b.png".
        for (int i = 0; i < selectList.size(); i++) {
            DeviceXjPictureBean bean = selectList.get(i);
            String[] items = bean.getPath().split("/");
            builder.addFile("files", items[items.length - 1], new File(bean.getPath()));
        }
        // 60 * 1000 ms gives 60 seconds each for connecting, writing and reading; hitting one
        // raises SocketTimeoutException, which XjTaskSender reports as a network problem.
        builder.build().connTimeOut(60 * 1000).writeTimeOut(60 * 1000).readTimeOut(60 * 1000).execute(callback);
    }

    @Override
    public void finish(DeviceXjBean device, StringCallback callback) {
        PostFormBuilder builder = BaseApplication.getInstance().getOkHttpInstance();
        builder.url(ApiUrls.getDeviceXjFinishUrl())
                .addParams("userId", BaseApplication.getLoginUserId() + "")
                .addParams("token", BaseApplication.getToken() + "")
                .addParams("id", device.getId())
                .addParams("jieshu", device.getJieshu())
        ;
        // Default timeouts apply here.
        builder.build().execute(callback);
    }
}
