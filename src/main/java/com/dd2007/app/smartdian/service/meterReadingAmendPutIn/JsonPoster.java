/*
 * Posts a JSON string to the meter-read update endpoint from ApiUrls with content type
 * application/json; charset=utf-8, and hands the outcome to the given StringCallback. SaveRequest
 * in this package is its caller and decides what the outcome means.
 */
package com.dd2007.app.smartdian.service.meterReadingAmendPutIn;

import com.dd2007.app.smartdian.okhttp3.ApiUrls;
import com.zhy.http.okhttp.builder.PostStringBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.MediaType;

public class JsonPoster {
    /**
     * 发送JSON请求
     *
     * @param json     JSON请求体字符串
     * @param callback OkHttp回调接口
     */
    public void postJson( String json, StringCallback callback) {
        MediaType mediaType = MediaType.parse(
                "application/json; charset=utf-8");
        new PostStringBuilder()
                .url(ApiUrls.getApiUrl(ApiUrls.METER_READ_UPDATE))
                .mediaType(mediaType)
                .content(json)
                .build()
                .execute(callback);
    }
}
