/*
 * Posts a chart report request built from a report item and a time option, and passes the raw
 * response to the presenter's callback.
 */
package com.dd2007.app.smartdian.MVP.fragment.chart.fragChartNew;

import android.text.TextUtils;

import com.dd2007.app.smartdian.base.BaseModel;
import com.dd2007.app.smartdian.base.BasePresenter;
import com.dd2007.app.smartdian.okhttp3.ApiUrls;
import com.dd2007.app.smartdian.okhttp3.entity.response.MainReportDataBean;

public class FragChartNewModelImpl extends BaseModel implements FragChartNewContract.FragChartNewModel {
    public FragChartNewModelImpl(String className) {
        super(className);
    }

    @Override
    public void requestReport(MainReportDataBean.DataBean item, String time, BasePresenter.ResponseCallback callback) {
        String url = ApiUrls.getChartReportUrl();
        // If no URL is configured, no request is made and the callback never fires, so the view
        // keeps whatever it last showed.
        if (TextUtils.isEmpty(url)) return;
        // The item's id is sent as reportId, its sort value as sign, and the time argument as
        // type.
        initBaseOkHttpPOST()
                .url(url)
                .addParams("reportId", item.getId())
                .addParams("sign", item.getSort())
                .addParams("type", time)
                .build().execute(callback);
    }
}
