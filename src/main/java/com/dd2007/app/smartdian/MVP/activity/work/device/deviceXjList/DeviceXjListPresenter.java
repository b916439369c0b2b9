/*
 * Drives the list screen. Each public method calls the matching model request with an anonymous
 * callback that turns the response into a view call. loadTaskList hands the raw response string to
 * the view. On network failures it falls back to task rows stored in the local database. The three
 * query methods parse a DeviceXjScreenBean and forward it only when parsing succeeds and isState()
 * is true.
 */
package com.dd2007.app.smartdian.MVP.activity.work.device.deviceXjList;

import android.text.TextUtils;

import com.dd2007.app.smartdian.base.BasePresenter;
import com.dd2007.app.smartdian.base.BaseResponse;
import com.dd2007.app.smartdian.okhttp3.entity.bean.DeviceXjScreenBean;
import com.dd2007.app.smartdian.okhttp3.entity.dao.DeviceXjBean;
import com.dd2007.app.smartdian.okhttp3.entity.response.MessageInfoBean;
import com.dd2007.app.smartdian.tools.DbHelper;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.List;

import okhttp3.Call;

/**
 * 功能：设备巡检
 */
public class DeviceXjListPresenter extends BasePresenter<DeviceXjListContract.View> {

    /**
     * Created in the constructor, one per presenter; the tag goes straight to the model.
     */
    private DeviceXjListContract.Model model;

    public DeviceXjListPresenter(String tag) {
        this.model = new DeviceXjListModel(tag);
    }

    /**
     * codeId is never sent to the server; it only filters the offline fallback. hid, sid and
     * cid are sent in the request.
     */
    public void loadTaskList(final String codeId, String hid, String sid, String cid) {
        model.loadTaskList(hid, sid, cid, new ResponseCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // The base error handling runs first; only then is the view checked.
                super.onError(call, e, id);
                // Once the view is gone, nothing can be shown, so the database is not read.
                if (getView() == null) {
                    return;
                }
                // 网络不可用时从本地数据库读取任务
                if (e instanceof SocketTimeoutException
                        || e instanceof ConnectException
                        || e instanceof UnknownHostException) {

                    // Only timeouts, refused connections and unknown hosts reach this fallback.
                    // With no codeId, all stored tasks are read; otherwise only rows whose
                    // codeId equals it.
                    List<DeviceXjBean> list;
                    if (TextUtils.isEmpty(codeId)) {
                        list = DbHelper.getLiteOrm().query(DeviceXjBean.class);
                    } else {
                        // Filters on the "codeId" column with the single given value;
                        // TextUtils.isEmpty above sends both null and "" to the unfiltered read.
                        list = DbHelper.query(DeviceXjBean.class, "codeId", new Object[]{codeId});
                    }
                    // A null or empty result makes no view call. For example, when offline with
                    // nothing stored, the view gets nothing.
                    if (list != null && !list.isEmpty()) {
                        getView().setDeviceXjTaskList(list);
                    }
                }
            }

            @Override
            public void onSuccess(String result, int id) {
                // The progress bar is hidden before the string is handed over; the string is
                // passed on unparsed.
                getView().hideProgressBar();
                getView().setDeviceXjTaskListStr(result);
            }
        });
    }

    /**
     * 根据消息ID查询消息信息
     */
    public void queryMessageInfo(String messageId) {
        model.queryMessageInfo(messageId, new ResponseCallback() {
            @Override
            public void onSuccess(String result, int id) {
                super.onSuccess(result, id);
                MessageInfoBean messageInfoBean = BaseResponse.parseToT(result, MessageInfoBean.class);
                if (messageInfoBean == null) {
                    getView().showErrorMsg("数据解析异常");
                    return;
                }
            }
        });
    }


    /**
     * 根据hid查询巡检任务
     */
    public void queryTaskByHid() {
        model.queryTaskByHid(new ResponseCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Only the base handling runs; the view gets no call on failure.
                super.onError(call, e, id);
            }

            @Override
            public void onSuccess(String result, int id) {
                super.onSuccess(result, id);
                // Hidden before parsing, so the bar goes away even when the result is rejected
                // below.
                getView().hideProgressBar();
                DeviceXjScreenBean deviceXjScreenBean = BaseResponse.parseToT(result, DeviceXjScreenBean.class);
                // A failed parse (null) and a false state are treated alike: the view is not
                // called.
                if (deviceXjScreenBean == null || !deviceXjScreenBean.isState()) {
                    return;
                }
                getView().setQueryTaskByHid(deviceXjScreenBean);
            }
        });
    }

    /**
     * The hid is the caller's; see queryTaskByHid for the application-wide one.
     */
    public void queryTaskBySys(String hid) {
        model.queryTaskBySys(hid, new ResponseCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
            }

            @Override
            public void onSuccess(String result, int id) {
                super.onSuccess(result, id);
                // Unlike queryTaskByHid, this path does not hide the progress bar.
                DeviceXjScreenBean deviceXjScreenBean = BaseResponse.parseToT(result, DeviceXjScreenBean.class);
                if (deviceXjScreenBean == null || !deviceXjScreenBean.isState()) {
                    return;
                }
                getView().setQueryTaskBySys(deviceXjScreenBean);
            }
        });
    }


    public void queryTaskByCri(String sysId, String hid) {
        model.queryTaskByCri(sysId, hid, new ResponseCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
            }

            @Override
            public void onSuccess(String result, int id) {
                super.onSuccess(result, id);
                // Same acceptance rule as the other queries: non-null and isState() true.
                DeviceXjScreenBean deviceXjScreenBean = BaseResponse.parseToT(result, DeviceXjScreenBean.class);
                if (deviceXjScreenBean == null || !deviceXjScreenBean.isState()) {
                    return;
                }
                getView().setQueryTaskByCri(deviceXjScreenBean);
            }
        });
    }
}
