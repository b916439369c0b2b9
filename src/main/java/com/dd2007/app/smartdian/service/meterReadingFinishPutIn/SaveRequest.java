/*
 * Sends one finished reading period through JsonPoster and reduces the HTTP outcome to a flag and
 * a message for the SaveListener passed in. True means the server sent a parseable reply, whether
 * it accepted or rejected. False covers transport errors and unparseable replies.
 */
package com.dd2007.app.smartdian.service.meterReadingFinishPutIn;

import com.dd2007.app.smartdian.base.BaseResponse;
import com.zhy.http.okhttp.callback.StringCallback;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import okhttp3.Call;

public class SaveRequest {
    private final JsonPoster poster = new JsonPoster();
    private final SaveCallbacks.SaveListener callback;


    public SaveRequest(SaveCallbacks.SaveListener callback) {
        this.callback = callback;
    }

    public void submit(String periodId, String json) {
        poster.postJson(periodId, json, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Timeouts, refused connections and unknown hosts become 网络问题, and other
                // exceptions become 服务器异常; the listener sees false either way.
                if (e instanceof SocketTimeoutException ||
                        e instanceof ConnectException ||
                        e instanceof UnknownHostException) {
                    callback.onSaveResult(false, "网络问题");
                } else {
                    callback.onSaveResult(false, "服务器异常");
                }
            }

            @Override
            public void onResponse(String response, int id) {
                BaseResponse baseResponse = BaseResponse.parseToT(response, BaseResponse.class);

                if (baseResponse == null) {
                    callback.onSaveResult(false, "解析问题");
                    return;
                }

                if (baseResponse.isState()) {
                    callback.onSaveResult(true, "成功");
                } else {
                    // A rejection reports true with the server's message, which the task service
                    // counts as a message failure rather than retrying.
                    callback.onSaveResult(true, baseResponse.getMsg());
                }


            }
        });
    }
}
