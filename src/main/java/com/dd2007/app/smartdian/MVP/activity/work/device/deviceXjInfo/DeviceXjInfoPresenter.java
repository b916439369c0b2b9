/*
 * Turns the device-inspection model's asynchronous network replies into view updates for a single
 * inspection task. loadTask shows the fetched task and reports whether the network was reachable.
 * submitTask and finishTask share one pattern. On a connection-level failure the bean is marked
 * taskState 1, stored locally, the put-in service is started and the screen closes. On an accepted
 * reply the local copy is deleted and the screen closes.
 */
package com.dd2007.app.smartdian.MVP.activity.work.device.deviceXjInfo;

import com.dd2007.app.smartdian.base.BaseApplication;
import com.dd2007.app.smartdian.base.BasePresenter;
import com.dd2007.app.smartdian.base.BaseResponse;
import com.dd2007.app.smartdian.okhttp3.entity.dao.DeviceXjBean;
import com.dd2007.app.smartdian.okhttp3.entity.response.DeviceXjInfoResponse;
import com.dd2007.app.smartdian.tools.DbHelper;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import okhttp3.Call;

/**
 * Wraps DeviceXjInfoModel. Its network callbacks are turned into view calls here.
 */
@SuppressWarnings("unchecked")
public class DeviceXjInfoPresenter extends BasePresenter<DeviceXjInfoContract.View> {

    /**
     * Built once in the constructor from the given class name and shared by all three requests.
     */
    private DeviceXjInfoContract.Model model;

    public DeviceXjInfoPresenter(String className) {
        model = new DeviceXjInfoModel(className);
    }

    /**
     * 加载任务
     */
    public void loadTask(String taskId) {
        model.loadTask(taskId, new ResponseCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                // Only timeout, refused-connection and unknown-host errors count as offline; any
                // other exception leaves the network state as it was.
                if (e instanceof SocketTimeoutException || e instanceof ConnectException || e instanceof UnknownHostException) {
                    getView().setNetworkState(false);
                }
            }

            @Override
            public void onSuccess(String response, int id) {
                super.onSuccess(response, id);
                getView().setNetworkState(true);
                // An unparseable reply (null) or one with state false is ignored, so the view
                // keeps whatever task it showed before.
                DeviceXjInfoResponse deviceXjInfoResponse = BaseResponse.parseToT(response, DeviceXjInfoResponse.class);
                if (deviceXjInfoResponse == null) return;
                if (deviceXjInfoResponse.isState()) {
                    DeviceXjBean data = deviceXjInfoResponse.getData();
                    getView().setDeviceXjTask(data);
                }
            }
        });
    }

    /**
     * 提交巡检信息
     */
    public void submitTask(final DeviceXjBean bean) {
        model.submitTask(bean, new ResponseCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                if (e instanceof SocketTimeoutException || e instanceof ConnectException || e instanceof UnknownHostException) {
                    // taskState 1 marks the bean as queued for later upload; the list screen keeps
                    // rows in this state when it rebuilds its table from the server.
                    bean.setTaskState(1);
                    DbHelper.save(bean);
                    // The bean is saved before the service starts and before the screen closes.
                    // Errors that are not network-related leave the screen open and nothing is
                    // saved.
                    BaseApplication.getInstance().startDeviceXjPutInService();
                    getView().back();
                }
            }

            @Override
            public void onSuccess(String response, int id) {
                super.onSuccess(response, id);
                getView().hideProgressBar();
                BaseResponse data = BaseResponse.parseToT(response, BaseResponse.class);
                if (data == null) return;
                if (data.isState()) {
                    // Once the server accepts, the local row for this bean is removed, whether or
                    // not it had been queued earlier.
                    DbHelper.delete(bean);
                    getView().back();
                } else {
                    // A rejection keeps the screen open and shows the server's message.
                    getView().showMsg(data.getMsg());
                }
            }
        });
    }

    /**
     * 完成任务
     */
    public void finishTask(final DeviceXjBean bean) {
        model.finishTask(bean, new ResponseCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                // Same offline handling as submitTask; only the model call differs.
                if (e instanceof SocketTimeoutException || e instanceof ConnectException || e instanceof UnknownHostException) {
                    bean.setTaskState(1);
                    DbHelper.save(bean);
                    BaseApplication.getInstance().startDeviceXjPutInService();
                    getView().back();
                }
            }

            @Override
            public void onSuccess(String response, int id) {
                super.onSuccess(response, id);
                getView().hideProgressBar();
                BaseResponse data = BaseResponse.parseToT(response, BaseResponse.class);
                if (data == null) return;
                // Same acceptance and rejection handling as submitTask.
                if (data.isState()) {
                    DbHelper.delete(bean);
                    getView().back();
                } else {
                    getView().showMsg(data.getMsg());
                }
            }
        });
    }
}
