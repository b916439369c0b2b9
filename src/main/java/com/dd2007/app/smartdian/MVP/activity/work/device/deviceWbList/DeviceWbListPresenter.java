/*
 * Loads device maintenance or acceptance tasks for BaseApplication.getHid() and keeps a local copy
 * of them. On acceptance it merges stored rows into the server's list by id. It then deletes the
 * stored rows of that kind, saves the new list and shows it. On a network failure it shows the
 * stored rows of the kind instead.
 */
package com.dd2007.app.smartdian.MVP.activity.work.device.deviceWbList;

import android.text.TextUtils;

import com.dd2007.app.smartdian.base.BaseApplication;
import com.dd2007.app.smartdian.base.BaseModel;
import com.dd2007.app.smartdian.base.BasePresenter;
import com.dd2007.app.smartdian.base.BaseResponse;
import com.dd2007.app.smartdian.okhttp3.ApiUrls;
import com.dd2007.app.smartdian.okhttp3.entity.dao.DeviceWbBean;
import com.dd2007.app.smartdian.okhttp3.entity.response.DeviceWbResponse;
import com.dd2007.app.smartdian.tools.DbHelper;
import com.litesuits.orm.db.assit.QueryBuilder;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 功能：设备维保 / 验收列表
 */
public class DeviceWbListPresenter extends BasePresenter<DeviceWbListContract.View> {

    private BaseModel model;

    public DeviceWbListPresenter(String tag) {
        // The model is tagged with the screen's class name.
        this.model = new BaseModel(tag);
    }

    /**
     * deviceTaskType "1" lists the maintenance tasks (maintenanceType 0), "2" the acceptance
     * tasks (maintenanceType 4). The server's list replaces the stored rows of that kind, keeping
     * results saved offline; without a connection the stored rows are shown, only those of codeId
     * when one is given.
     */
    public void loadTaskList(String deviceTaskType, final String codeId) {
        // "1" maps to "0", and "2" or any other value to "4". This is the maintenanceType used to
        // select stored rows.
        final String maintenanceType = "1".equals(deviceTaskType) ? "0" : "4";
        model.initBaseOkHttpPOST()
                .url(ApiUrls.getDeviceWbTaskListUrl())
                .addParams("deviceTaskType", deviceTaskType)
                .addParams("hidWork", BaseApplication.getHid())
                .build()
                .execute(new ResponseCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        if (getView() == null) {
                            return;
                        }
                        // Only these three connection errors fall back to stored rows; any other
                        // error leaves the list as it was.
                        if (e instanceof SocketTimeoutException
                                || e instanceof ConnectException
                                || e instanceof UnknownHostException) {
                            QueryBuilder<DeviceWbBean> queryBuilder = new QueryBuilder<>(DeviceWbBean.class)
                                    .where("maintenanceType =?", maintenanceType);
                            // codeId narrows only the offline query; the server request is not
                            // filtered by it.
                            if (!TextUtils.isEmpty(codeId)) {
                                queryBuilder.whereAnd("codeId =?", codeId);
                            }
                            getView().setDeviceWbTaskList(DbHelper.getLiteOrm().query(queryBuilder));
                        }
                    }

                    @Override
                    public void onSuccess(String result, int id) {
                        super.onSuccess(result, id);
                        DeviceWbResponse response = BaseResponse.parseToT(result, DeviceWbResponse.class);
                        // A refused or unparsable reply leaves both the shown list and the stored
                        // rows untouched.
                        if (getView() == null || response == null || !response.isState()) {
                            return;
                        }
                        // A null data is treated as empty: every stored row of the kind is then
                        // deleted and an empty list is shown.
                        List<DeviceWbBean> list = response.getData() == null ? new ArrayList<DeviceWbBean>() : response.getData();
                        List<DeviceWbBean> stored = DbHelper.query(DeviceWbBean.class, "maintenanceType", new Object[]{maintenanceType});
                        for (DeviceWbBean newBean : list) {
                            // Each server row is compared with every stored row. When the ids are
                            // equal, setUpdataData receives the stored row before that row is
                            // deleted below.
                            for (DeviceWbBean oldBean : stored) {
                                if (newBean.getId().equals(oldBean.getId())) {
                                    newBean.setUpdataData(oldBean);
                                }
                            }
                        }
                        // The stored rows of the kind are removed before saving, so the saved set
                        // equals the server's list.
                        for (DeviceWbBean oldBean : stored) {
                            DbHelper.delete(oldBean);
                        }
                        // These rows become what the offline branch and the upload services find
                        // in storage.
                        DbHelper.saveAll(list);
                        getView().setDeviceWbTaskList(list);
                    }
                });
    }
}
