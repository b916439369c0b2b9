/*
 * Sends one maintenance row through WbSubmitApiImpl and turns each HTTP outcome into one
 * onSaveResult call. A request error or an unparseable body gives saveState false. Any parsed
 * reply gives saveState true, with "成功" when its state is true and the server's own message
 * otherwise. submit and finish map outcomes the same way and differ only in the request sent.
 */
package com.dd2007.app.smartdian.service.deviceWbPutIn;

import com.dd2007.app.smartdian.base.BaseResponse;
import com.dd2007.app.smartdian.okhttp3.entity.dao.DeviceWbBean;
import com.zhy.http.okhttp.callback.StringCallback;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import okhttp3.Call;

/***
 * 维保任务提交
 */
public class WbTaskSender {
    private WbPutInContract.WbSubmitApi api;
    private final WbPutInContract.WbSaveListener listener;


    /**
     * The listener gets one call per outcome, and that call drives the service's next upload.
     */
    public WbTaskSender(WbPutInContract.WbSaveListener listener) {
        api = new WbSubmitApiImpl();
        this.listener = listener;
    }

    public void submit(DeviceWbBean bean) {
        api.submit(bean, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

                // Timeouts, refused connections and unknown hosts get one message and every other
                // error another; the listener treats both as undelivered.
                if (e instanceof SocketTimeoutException ||
                        e instanceof ConnectException || e instanceof UnknownHostException) {
                    listener.onSaveResult(false, "网络问题");
                } else {
                    listener.onSaveResult(false, "服务器异常");
                }
            }

            @Override
            public void onResponse(String body, int id) {
                // A null parse result means the body was not a readable response, so it is handled
                // like a failed delivery and the row is kept.
                BaseResponse response = BaseResponse.parseToT(body, BaseResponse.class);
                if (response == null) {
                    listener.onSaveResult(false, "解析问题");
                    return;
                } else {
                    if (response.isState()) {
                        listener.onSaveResult(true, "成功");
                    } else {
                        // A refusal still counts as delivered, so the service deletes the row and
                        // counts it in failCount.
                        listener.onSaveResult(true, response.getMsg());
                    }
                }
            }
        });
    }

    /**
     * Same outcome mapping as submit, for rows sent by the finish request.
     */
    public void finish(DeviceWbBean device){
        api.finish(device, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                if (e instanceof SocketTimeoutException ||
                        e instanceof ConnectException || e instanceof UnknownHostException) {
                    listener.onSaveResult(false, "网络问题");
                } else {
                    listener.onSaveResult(false, "服务器异常");
                }
            }
            @Override
            public void onResponse(String body, int id){
                BaseResponse response = BaseResponse.parseToT(body, BaseResponse.class);
                if (response == null) {
                    listener.onSaveResult(false, "解析问题");
                } else {
                    if (response.isState()) {
                        listener.onSaveResult(true, "成功");
                    } else {
                        listener.onSaveResult(true, response.getMsg());
                    }
                }
            }
        });
    }
}
