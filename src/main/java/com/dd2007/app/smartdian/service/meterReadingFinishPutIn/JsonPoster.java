/*
 * Posts one JSON string to the meter-read submit endpoint from ApiUrls as application/json;
 * charset=utf-8 and passes the outcome to the given StringCallback. SaveRequest in this package
 * calls it once for each finished reading period it submits.
 */
package com.dd2007.app.smartdian.service.meterReadingFinishPutIn;

import com.dd2007.app.smartdian.okhttp3.ApiUrls;
import com.zhy.http.okhttp.builder.PostStringBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.MediaType;

public class JsonPoster {
    /**
     * 发送JSON请求
     *
     * @param periodId 抄表期ID（未使用）
     * @param json     JSON请求体字符串
     * @param callback OkHttp回调接口
     */
    public void postJson(String periodId, String json, StringCallback callback) {
        MediaType mediaType = MediaType.parse(
                "application/json; charset=utf-8");
        new PostStringBuilder()
                .url(ApiUrls.getApiUrl(ApiUrls.METER_READ_SUBMIT))
                .mediaType(mediaType)
                .content(json)
                .build()
                .execute(callback);
    }
}
