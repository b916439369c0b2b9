/*
 * Turns one patrol task submission into one boolean result for a PatrolSaveListener. Network
 * exceptions, other request errors and replies that fail to parse report false, so the caller
 * keeps the task. Any parsed reply reports true: with "成功" when its state is true, or with the
 * server's message otherwise.
 */
package com.dd2007.app.smartdian.service.patrolTaskPutIn;

import com.dd2007.app.smartdian.base.BaseResponse;
import com.dd2007.app.smartdian.okhttp3.entity.dao.PatrolSonTaskBean;
import com.dd2007.app.smartdian.service.patrolTaskPutIn.PatrolTaskCallbacks.PatrolSaveListener;
import com.dd2007.app.smartdian.service.patrolTaskPutIn.PatrolTaskCallbacks.PatrolTaskApi;
import com.zhy.http.okhttp.callback.StringCallback;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import okhttp3.Call;

/**
 * 巡逻任务上传器：提交任务并把结果回调给监听者。
 */
public class PatrolTaskUploader {

    private final PatrolSaveListener listener;
    private PatrolTaskApi api = new PatrolTaskHttpApi();

    public PatrolTaskUploader(PatrolSaveListener listener) {
        this.listener = listener;
    }

    public void upload(PatrolSonTaskBean currentTask) {
        api.submitTask(currentTask, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Timeouts, refused connections and unknown hosts are labelled "网络问题", and any
                // other error "服务器异常". PatrolTaskPutInService only logs this label.
                if (e instanceof SocketTimeoutException ||
                        e instanceof ConnectException ||
                        e instanceof UnknownHostException) {
                    listener.onSaveResult(false, "网络问题");
                } else {
                    listener.onSaveResult(false, "服务器异常");
                }
            }

            @Override
            public void onResponse(String response, int id) {
                BaseResponse baseResponse = BaseResponse.parseToT(response, BaseResponse.class);
                if (baseResponse == null) {
                    listener.onSaveResult(false, "解析问题");
                    return;
                }

                // A rejected task is still reported as true, so the service deletes it rather than
                // retrying.
                if (baseResponse.isState()) {
                    listener.onSaveResult(true, "成功");
                } else {
                    listener.onSaveResult(true, baseResponse.getMsg());
                }
            }
        });
    }
}
