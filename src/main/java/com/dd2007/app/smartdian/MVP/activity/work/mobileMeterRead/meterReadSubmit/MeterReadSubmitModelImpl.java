/*
 * Network calls of the meter scan-and-submit screen: a filtered period list posted as a form, and
 * reading amendments posted as a raw JSON body. Replies go unparsed to the presenter's callback.
 */
package com.dd2007.app.smartdian.MVP.activity.work.mobileMeterRead.meterReadSubmit;

import com.dd2007.app.smartdian.base.BaseApplication;
import com.dd2007.app.smartdian.base.BaseModel;
import com.dd2007.app.smartdian.base.BasePresenter;
import com.dd2007.app.smartdian.okhttp3.ApiUrls;
import com.zhy.http.okhttp.builder.PostStringBuilder;

import okhttp3.MediaType;

public class MeterReadSubmitModelImpl extends BaseModel implements MeterReadSubmitContract.MeterReadSubmitModel {

    public MeterReadSubmitModelImpl(String tag) {
        super(tag);
    }

    @Override
    public void loadMeterReadList(String loginId, BasePresenter<MeterReadSubmitContract.MeterReadSubmitView>.ResponseCallback cb) {
        // The same request with every filter empty, so only userId and the fixed hidwork narrow
        // it.
        loadMeterReadListFiltered(loginId, "", "", "", "", "", "", "", "", cb);
    }

    /**
     * The period list of the list screen, without paging; meterId narrows it to the periods that
     * hold that meter.
     */
    @Override
    public void loadMeterReadListFiltered(String userId, String meterId, String hid, String yearMonth, String yearMonth1, String type, String norms, String endLogo, String fuzzyQuery, BasePresenter<MeterReadSubmitContract.MeterReadSubmitView>.ResponseCallback cb) {
        // Every filter is sent even when it is empty. hidwork is always the application's current
        // hid, whatever hid the caller gave.
        initBaseOkHttpPOST()
                .url(ApiUrls.getApiUrl(ApiUrls.METER_READ_LIST))
                .addParams("userId", userId)
                .addParams("meterId", meterId)
                .addParams("hid", hid)
                .addParams("yearMonth", yearMonth)
                .addParams("yearMonth1", yearMonth1)
                .addParams("type", type)
                .addParams("norms", norms)
                .addParams("endLogo", endLogo)
                .addParams("fuzzyQuery", fuzzyQuery)
                .addParams("hidwork", BaseApplication.getHid())
                .build().execute(cb);
    }

    /**
     * Sends readings (FinishReadMeterBean JSON) as amendments, outside a period's finish.
     */
    @Override
    public void postMeterRead(String json, BasePresenter<MeterReadSubmitContract.MeterReadSubmitView>.ResponseCallback cb) {
        // This request is built directly rather than through initBaseOkHttpPOST. The JSON goes as
        // the request body with a UTF-8 JSON content type, not as form fields.
        new PostStringBuilder()
                .url(ApiUrls.getApiUrl(ApiUrls.METER_READ_UPDATE))
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .content(json)
                .build()
                .execute(cb);
    }
}
