/*
 * Sends meter readings to the server as raw JSON POST bodies. One method edits an existing reading
 * and one submits new readings, and each hands the asynchronous result to the caller's callback.
 */
package com.dd2007.app.smartdian.MVP.activity.work.mobileMeterRead.meterReadInfo;

import com.dd2007.app.smartdian.base.BaseModel;
import com.dd2007.app.smartdian.base.BasePresenter;
import com.dd2007.app.smartdian.okhttp3.ApiUrls;
import com.zhy.http.okhttp.builder.PostStringBuilder;

import okhttp3.MediaType;

public class MeterReadInfoModelImpl extends BaseModel implements MeterReadInfoContract.MeterReadInfoModel {

    public MeterReadInfoModelImpl(String tag) {
        super(tag);
    }

    /**
     * Posts data unparsed as the body to the address built from ApiUrls.METER_READ_UPDATE and
     * returns at once; callback later gets the success or error.
     */
    @Override
    public void postReadingUpdate(String url, String data, BasePresenter<MeterReadInfoContract.MeterReadInfoView>.ResponseCallback callback) {
        //MediaType中指明参数传递的类型。是json，还是text等等。
        MediaType MEDIA_TYPE_JSON = MediaType.parse("application/json; charset=utf-8");
        new PostStringBuilder()
                .url(ApiUrls.getApiUrl(ApiUrls.METER_READ_UPDATE))//url地址
                .mediaType(MEDIA_TYPE_JSON)
                .content(data)  //post请求参数
                .build()
                .execute(callback);
    }


    /**
     * Same request shape as postReadingUpdate but aimed at METER_READ_SUBMIT, so the endpoint is
     * the only difference between the two calls.
     */
    @Override
    public void postReading(String data, BasePresenter<MeterReadInfoContract.MeterReadInfoView>.ResponseCallback callback) {
        //MediaType中指明参数传递的类型。是json，还是text等等。
        MediaType MEDIA_TYPE_JSON = MediaType.parse("application/json; charset=utf-8");
        new PostStringBuilder()
                .url(ApiUrls.getApiUrl(ApiUrls.METER_READ_SUBMIT))//url地址
                .mediaType(MEDIA_TYPE_JSON)
                .content(data)  //post请求参数
                .build()
                .execute(callback);
    }
}
