/*
 * Sends the task from DeviceWbInfoActivity and decides what happens to its local copy. submitTask
 * posts both kinds of result with photos to one endpoint, and finishTask posts a closing note.
 * Both share resultCallback. On a network failure it marks the bean taskState 1, stores it through
 * DbHelper, starts the upload service and closes the screen. On acceptance it deletes any stored
 * copy and closes. On refusal it shows the message and keeps the screen.
 */
package com.dd2007.app.smartdian.MVP.activity.work.device.deviceWbInfo;

import com.dd2007.app.smartdian.base.BaseApplication;
import com.dd2007.app.smartdian.base.BaseModel;
import com.dd2007.app.smartdian.base.BasePresenter;
import com.dd2007.app.smartdian.base.BaseResponse;
import com.dd2007.app.smartdian.base.BaseView;
import com.dd2007.app.smartdian.okhttp3.ApiUrls;
import com.dd2007.app.smartdian.okhttp3.entity.dao.DeviceWbBean;
import com.dd2007.app.smartdian.okhttp3.entity.dao.DeviceXjPictureBean;
import com.dd2007.app.smartdian.tools.DbHelper;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import java.io.File;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.List;

import okhttp3.Call;

/**
 * Sends a maintenance or acceptance result, or a manager's finish, to the same endpoints as
 * DeviceWbPutInService. Without a connection the result is stored for that service instead.
 */
public class DeviceWbInfoPresenter extends BasePresenter<BaseView> {

    private BaseModel model;

    public DeviceWbInfoPresenter(String tag) {
        // The model is tagged with the screen's class name, which the activity passes in.
        this.model = new BaseModel(tag);
    }

    /**
     * 提交维保 / 验收信息
     */
    public void submitTask(DeviceWbBean bean) {
        // One endpoint serves both kinds: "state" carries maintenanceType (0 or 4), and the other
        // kind's fields are sent as the bean holds them. "network" is "have" on this online path.
        PostFormBuilder builder = model.initBaseOkHttpPOST().url(ApiUrls.getDeviceWbSubmitUrl())
                .addParams("state", bean.getMaintenanceType() + "")
                .addParams("id", bean.getId())
                .addParams("maintenancesm", bean.getMaintenancesm())
                .addParams("acceptanceResult", bean.getAcceptanceResult() + "")
                .addParams("jsTime", bean.getJsTime())
                .addParams("acceptancesm", bean.getAcceptancesm())
                .addParams("subtime", bean.getSubtime())
                .addParams("network", "have");
        List<DeviceXjPictureBean> selectList = bean.getSelectList();
        for (int i = 0; i < selectList.size(); i++) {
            // The part name is the path's last segment: a path ending "/photos/a.jpg" is sent as
            // "a.jpg". Each photo is added as its own "files" part.
            String[] items = selectList.get(i).getPath().split("/");
            builder.addFile("files", items[items.length - 1], new File(selectList.get(i).getPath()));
        }
        // All photos go in one request, so every timeout is set to 60000 ms.
        builder.build()
                .connTimeOut(60000)
                .writeTimeOut(60000)
                .readTimeOut(60000)
                .execute(resultCallback(bean));
    }

    /**
     * 结束任务
     */
    public void finishTask(DeviceWbBean bean) {
        // Only the id and the closing note are sent; no photos.
        model.initBaseOkHttpPOST().url(ApiUrls.getDeviceWbFinishUrl())
                .addParams("id", bean.getId())
                .addParams("jieshu", bean.getJieshu())
                .build()
                .execute(resultCallback(bean));
    }

    /**
     * The bean is final so the offline branch stores exactly the object whose fields were sent.
     */
    private ResponseCallback resultCallback(final DeviceWbBean bean) {
        return new ResponseCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                // Once the view is gone nothing is stored and nothing is shown.
                if (getView() == null) {
                    return;
                }
                // Only these three connection errors count as offline. taskState 1 is what the
                // list opens directly and the detail screen shows read-only. Any other error
                // leaves the bean unsaved and the screen open.
                if (e instanceof SocketTimeoutException || e instanceof ConnectException || e instanceof UnknownHostException) {
                    bean.setTaskState(1);
                    DbHelper.save(bean);
                    BaseApplication.getInstance().startDeviceWbPutInService();
                    getView().back();
                }
            }

            @Override
            public void onSuccess(String response, int id) {
                super.onSuccess(response, id);
                BaseResponse data = BaseResponse.parseToT(response, BaseResponse.class);
                if (getView() == null || data == null) {
                    return;
                }
                if (data.isState()) {
                    // Drops the stored copy so an accepted task is not uploaded again.
                    DbHelper.delete(bean);
                    getView().back();
                } else {
                    getView().showMsg(data.getMsg());
                }
            }
        };
    }
}
