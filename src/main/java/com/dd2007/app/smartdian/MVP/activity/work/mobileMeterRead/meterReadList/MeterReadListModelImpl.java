/*
 * Builds the form POST that fetches meter-reading list records. It sends every filter, the stored
 * hid and, in the paged case, page fields, and hands the reply to the presenter's callback.
 */
package com.dd2007.app.smartdian.MVP.activity.work.mobileMeterRead.meterReadList;

import com.dd2007.app.smartdian.base.BaseApplication;
import com.dd2007.app.smartdian.base.BaseModel;
import com.dd2007.app.smartdian.base.BasePresenter;
import com.dd2007.app.smartdian.okhttp3.ApiUrls;
import com.zhy.http.okhttp.builder.PostFormBuilder;

public class MeterReadListModelImpl extends BaseModel implements MeterReadListContract.MeterReadListModel {

    public MeterReadListModelImpl(String tag) {
        super(tag);
    }


    @Override
    public void queryMeterReadList(String userId, String meterId, String hid, String yearMonth, String yearMonth1, String type, String norms, String endLogo, String fuzzyQuery, int pageIndex, BasePresenter<MeterReadListContract.MeterReadListView>.ResponseCallback callback) {

        // hidwork comes from the application's stored hid, separate from the hid argument.
        PostFormBuilder builder = initBaseOkHttpPOST()
                .url(ApiUrls.getApiUrl(ApiUrls.METER_READ_LIST))
                .addParams("userId", userId)
                .addParams("meterId", meterId)
                .addParams("hid", hid)
                .addParams("yearMonth", yearMonth)
                .addParams("yearMonth1", yearMonth1)
                .addParams("type", type)
                .addParams("norms", norms)  //规格型号
                .addParams("endLogo", endLogo)
                .addParams("fuzzyQuery", fuzzyQuery)
                .addParams("hidwork", BaseApplication.getHid());

        // Only endLogo "1" adds pageIndex and a fixed pageSize of 10; any other value sends no
        // paging fields, and pageIndex then has no effect.
        if (endLogo.equals("1")){  //只有未过户接口有分页功能
            builder.addParams("pageIndex", pageIndex + "");
            builder.addParams("pageSize", 10 + "");
        }
        // The connect, write and read timeouts are each 20 seconds (20 × 1000 ms) for this
        // request.
        builder.build().connTimeOut(20 * 1000).writeTimeOut(20 * 1000).readTimeOut(20 * 1000).execute(callback);
    }
}
