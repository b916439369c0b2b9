/*
 * Sends one work order through WorkorderTaskHttpUploader and reduces the HTTP outcome to a single
 * onSaveResult call. Transport errors and unparsable replies give false with a reason. A reply
 * whose state flag is set gives true with "成功", and any other parsed reply gives true with the
 * server's message.
 */
package com.dd2007.app.smartdian.service.workorderTaskPutIn;

import com.dd2007.app.smartdian.base.BaseResponse;
import com.dd2007.app.smartdian.okhttp3.entity.dao.WorkOrderTaskBean;
import com.zhy.http.okhttp.callback.StringCallback;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import okhttp3.Call;

public class WorkorderTaskPresenter {

    private WorkorderTaskPutInContract.WorkorderTaskUploaderApi uploader = new WorkorderTaskHttpUploader();
    private final WorkorderTaskPutInContract.WorkorderSaveResultListener listener;

    public WorkorderTaskPresenter(WorkorderTaskPutInContract.WorkorderSaveResultListener listener) {
        this.listener = listener;
    }


    public void uploadTask(WorkOrderTaskBean bean) {
        uploader.upload(bean, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Timeouts, refused connections and unknown hosts count as network problems; every
                // other error is reported as a server fault.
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
                } else {

                    if (baseResponse.isState()) {
                        listener.onSaveResult(true, "成功");
                    } else {
                        // true here makes WorkorderTaskPutInService delete the order even though
                        // the server declined it; only false keeps the order stored for a retry.
                        listener.onSaveResult(true, baseResponse.getMsg());
                    }

                }
            }
        });

    }


}
