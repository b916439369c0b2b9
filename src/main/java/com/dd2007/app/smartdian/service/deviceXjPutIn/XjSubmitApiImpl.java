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
    public void submit(DeviceXjBean deviceXjBeanDao, StringCallback callback) {

        // Only standards with a non-empty pType are sent. Each copy keeps just resultInfo,
        // standardId and the inverted flag, so a stored true goes out as false.
        ArrayList<DeviceXjBiaoZhunBean> list1 = deviceXjBeanDao.getBiaozhun();
        List<DeviceXjBiaoZhunBean> list = new ArrayList<>();

        if (list1 != null && !list1.isEmpty()) {
            for (int i = 0; i < list1.size(); i++) {
                DeviceXjBiaoZhunBean bean = list1.get(i);
                if (!TextUtils.isEmpty(bean.getpType())) {
                    DeviceXjBiaoZhunBean bean1 = new DeviceXjBiaoZhunBean();
                    bean1.setResultInfo(bean.getResultInfo());
                    bean1.setFlag(!bean.isFlag());
                    bean1.setStandardId(bean.getStandardId());
                    list.add(bean1);
                }
            }
        }
        PostFormBuilder builder = BaseApplication.getInstance().getOkHttpInstance();
        // state and type are always "0" here. The + "" turns a null value into the text "null",
        // and network is always "not" for these queued uploads.
        builder.url(ApiUrls.getDeviceXjSubmitUrl())
                .addParams("userId", BaseApplication.getLoginUserId() + "")
                .addParams("token", BaseApplication.getToken() + "")
                .addParams("state", "0")
                .addParams("type", "0")
                .addParams("id", deviceXjBeanDao.getId())
                .addParams("inspectionRelut", deviceXjBeanDao.getInspectionRelut() + "")
                .addParams("directorId", deviceXjBeanDao.getDirectorId())
                .addParams("ipshuomingtext", deviceXjBeanDao.getIpshuomingtext())
                .addParams("overduesmtext", deviceXjBeanDao.getOverduesmtext())
                .addParams("bzIds", deviceXjBeanDao.getBzIds())
                .addParams("network", "not")
                .addParams("subtime", deviceXjBeanDao.getSubtime())
        ;
        // allxcbzs is left out entirely when no standard passed the pType filter.
        if (!list.isEmpty()) {
            builder.addParams("allxcbzs", JsonUtil.getInstance().toJson(list));
        }
        // This list must not be null. Each photo becomes a "files" part named after the text after
        // its last "/". For example, "/sdcard/xj/b.png" is sent as "b.png", and a path without "/"
        // is sent whole.
        List<DeviceXjPictureBean> path = deviceXjBeanDao.getSelectList();

        for (int i = 0; i < path.size(); i++) {
            DeviceXjPictureBean bean = path.get(i);
            String[] items = bean.getPath().split("/");
            String pathu = bean.getPath();
            builder.addFile("files", items[items.length - 1], new File(pathu));
        }
        // 60 * 1000 = 60000 ms, so connecting, writing and reading each get up to 60 s before an
        // error is reported.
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
        // Only id and jieshu go with the credentials, using default timeouts and sending no
        // photos.
        builder.build().execute(callback);
    }
}
