/*
 * Sends the three server calls of one device inspection task: loading it by id, submitting its
 * result as a multipart form with the qualifying standards as JSON and the photos as files, and
 * ending it. Every request starts from the base POST builder. Each reply goes unchanged to the
 * callback the presenter passes in, so any parsing happens there. The model keeps no state between
 * calls.
 */
package com.dd2007.app.smartdian.MVP.activity.work.device.deviceXjInfo;

import android.text.TextUtils;

import com.dd2007.app.smartdian.base.BaseModel;
import com.dd2007.app.smartdian.base.BasePresenter;
import com.dd2007.app.smartdian.okhttp3.ApiUrls;
import com.dd2007.app.smartdian.okhttp3.entity.dao.DeviceXjBean;
import com.dd2007.app.smartdian.okhttp3.entity.dao.DeviceXjBiaoZhunBean;
import com.dd2007.app.smartdian.okhttp3.entity.dao.DeviceXjPictureBean;
import com.dd2007.app.smartdian.tools.JsonUtil;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Builds and sends the task requests; each result goes to the callback passed in.
 */
public class DeviceXjInfoModel extends BaseModel implements DeviceXjInfoContract.Model {

    public DeviceXjInfoModel(String className) {
        super(className);
    }

    /**
     * Loads one task; the reply is not parsed here.
     */
    @Override
    public void loadTask(String id, BasePresenter<DeviceXjInfoContract.View>.ResponseCallback callback) {
        // Posts the task id together with a fixed nativeDbj value.
        initBaseOkHttpPOST().url(ApiUrls.getDeviceXjTaskUrl())
                .addParams("id", id)
                .addParams("nativeDbj", "native")
                .build()
                .execute(callback);
    }

    /**
     * Builds the form in three steps: first the filtered standards, then the fixed fields and
     * those taken from the bean, then one file part per photo. Only after all three is the request
     * sent.
     */
    @Override
    public void submitTask(DeviceXjBean deviceXjBean, BasePresenter<DeviceXjInfoContract.View>.ResponseCallback callback) {
        // Only standards with a non-empty pType are sent, as new beans holding resultInfo,
        // standardId and the inverted flag. A standard the user flagged is therefore sent with
        // flag false.
        List<DeviceXjBiaoZhunBean> biaozhunUploadList = new ArrayList<>();
        ArrayList<DeviceXjBiaoZhunBean> biaozhunBeans = deviceXjBean.getBiaozhun();
        // A null standards list is treated like an empty one: nothing is added, and allxcbzs is
        // then omitted.
        if (biaozhunBeans != null) {
            for (int i = 0; i < biaozhunBeans.size(); i++) {
                DeviceXjBiaoZhunBean bean = biaozhunBeans.get(i);
                // TextUtils.isEmpty is true for both null and "". For example, of three standards
                // with pType "a", "" and null, only the first is sent.
                if (!TextUtils.isEmpty(bean.getpType())) {
                    DeviceXjBiaoZhunBean xjBiaoZhunBean = new DeviceXjBiaoZhunBean();
                    xjBiaoZhunBean.setResultInfo(bean.getResultInfo());
                    xjBiaoZhunBean.setFlag(!bean.isFlag());
                    xjBiaoZhunBean.setStandardId(bean.getStandardId());
                    biaozhunUploadList.add(xjBiaoZhunBean);
                }
            }
        }
        // state "0" and network "have" are always sent; type carries isBack.
        PostFormBuilder builder = initBaseOkHttpPOST().url(ApiUrls.getDeviceXjSubmitUrl())
                .addParams("state", "0")
                .addParams("type", deviceXjBean.getIsBack())
                .addParams("id", deviceXjBean.getId())
                .addParams("inspectionRelut", deviceXjBean.getInspectionRelut() + "")
                .addParams("directorId", deviceXjBean.getDirectorId())
                .addParams("ipshuomingtext", deviceXjBean.getIpshuomingtext())
                .addParams("overduesmtext", deviceXjBean.getOverduesmtext())
                .addParams("bzIds", deviceXjBean.getBzIds())
                .addParams("network", "have");
        // allxcbzs is left out entirely when no standard qualifies.
        if (!biaozhunUploadList.isEmpty()) {
            builder.addParams("allxcbzs", JsonUtil.getInstance().toJson(biaozhunUploadList));
        }
        List<DeviceXjPictureBean> selectList = deviceXjBean.getSelectList();
        // selectList must be non-null. Each file goes under "files", named by its last path
        // segment; for example "/sdcard/a/b.jpg" is sent as "b.jpg".
        for (int j = 0; j < selectList.size(); j++) {
            DeviceXjPictureBean picture = selectList.get(j);
            String[] imgNameStr = picture.getPath().split("/");
            builder.addFile("files", imgNameStr[imgNameStr.length - 1], new File(picture.getPath()));
        }

        // 60000 ms, or 60 s, for connect, write and read, since a submit may carry up to nine
        // photos.
        builder.build()
                .connTimeOut(60000)
                .writeTimeOut(60000)
                .readTimeOut(60000)
                .execute(callback);
    }

    /**
     * Ends the task by sending only the bean's jieshu value and its id; no other field of the bean
     * is posted.
     */
    @Override
    public void finishTask(DeviceXjBean deviceXjBean, BasePresenter<DeviceXjInfoContract.View>.ResponseCallback callback) {
        initBaseOkHttpPOST().url(ApiUrls.getDeviceXjFinishUrl())
                .addParams("jieshu", deviceXjBean.getJieshu())
                .addParams("id", deviceXjBean.getId())
                .build()
                .execute(callback);
    }
}
