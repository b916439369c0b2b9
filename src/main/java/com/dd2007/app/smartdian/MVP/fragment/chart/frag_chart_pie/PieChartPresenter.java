/*
 * Each public method builds a POST form for one of two chart endpoints and hands it to load, which
 * runs the request and turns the reply into one of two view calls. All three requests share that
 * one success path, so the view only ever gets slices or the empty state.
 */
package com.dd2007.app.smartdian.MVP.fragment.chart.frag_chart_pie;

import com.dd2007.app.smartdian.base.BaseModel;
import com.dd2007.app.smartdian.base.BasePresenter;
import com.dd2007.app.smartdian.base.BaseResponse;
import com.dd2007.app.smartdian.okhttp3.ApiUrls;
import com.dd2007.app.smartdian.okhttp3.entity.response.PieBean;
import com.zhy.http.okhttp.builder.PostFormBuilder;

/**
 * Loads the slices of a home pie: the admin's system space, or the report of a module in slot
 * sign ("1"/"2") for one period.
 */
public class PieChartPresenter extends BasePresenter<PieChartContract.View> {
    private final BaseModel model;

    public PieChartPresenter(String tag) {
        super(false, tag);
        // The tag given to BasePresenter is also given to the model.
        model = new BaseModel(tag);
    }

    public void getAdminPieData() {
        load(model.initBaseOkHttpPOST().url(ApiUrls.getAdminSpaceChartUrl()));
    }

    public void getResourcePieData(String sign) {
        load(model.initBaseOkHttpPOST().url(ApiUrls.getPieChartUrl())
                .addParams("moduleId", "resource")
                .addParams("sign", sign));
    }

    public void getPieData(String moduleId, String sign, String chartType) {
        load(model.initBaseOkHttpPOST().url(ApiUrls.getPieChartUrl())
                .addParams("moduleId", moduleId)
                .addParams("sign", sign)
                .addParams("type", chartType));
    }

    private void load(PostFormBuilder request) {
        // Only onSuccess is overridden, so a failed request goes through ResponseCallback's own
        // handling and the view gets neither call.
        request.build().execute(new ResponseCallback() {
            @Override
            public void onSuccess(String response, int id) {
                super.onSuccess(response, id);
                // A reply can arrive after the view is gone; nothing is parsed then.
                if (getView() == null) return;
                PieBean res = BaseResponse.parseToT(response, PieBean.class);
                // A failed parse, a false state, null data and an empty list all lead to the empty
                // view, so showPieData never receives a null or empty list.
                if (res == null || !res.isState() || res.getData() == null || res.getData().isEmpty()) {
                    getView().showEmptyView();
                } else {
                    getView().showPieData(res.getData());
                }
            }
        });
    }
}
