/*
 * Loads one report's chart data and decides which chart the view draws. loadChartData asks the
 * model for the report. When the reply arrives, the item's display mode picks the parser:
 * single-series or grouped. Every failure path ends in showEmptyState: a missing parse, a false
 * state, or a null or empty data list. Only a successful reply with at least one entry reaches
 * showSingleChart or showGroupChart. The view is checked once per response, because the fragment
 * may have been detached while the request was in flight.
 */
package com.dd2007.app.smartdian.MVP.fragment.chart.fragChartNew;

import com.dd2007.app.smartdian.base.BasePresenter;
import com.dd2007.app.smartdian.okhttp3.entity.response.ChartSigleResponse;
import com.dd2007.app.smartdian.okhttp3.entity.response.MainReportDataBean;
import com.dd2007.app.smartdian.okhttp3.entity.response.MoreGroupBarResponseBean;

public class FragChartNewPresenter extends BasePresenter<FragChartNewContract.FragChartNewView> {
    private FragChartNewContract.FragChartNewModel model;

    public FragChartNewPresenter(String className) {
        super(false, className);
        setDialogShow(false);//图表不显示loading动画
        model = new FragChartNewModelImpl(className);
    }

    public void loadChartData(MainReportDataBean.DataBean item, String time) {
        model.requestReport(item, time, new ResponseCallback() {
            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                // The view can be gone by the time the response arrives, so the method returns
                // without drawing anything.
                if (getView() == null) return;
                // Display modes 1, 2, 3, 4 and 8 use the single-series format. Any other value,
                // including null, falls to the grouped branch. For example, mode "5" is parsed as
                // MoreGroupBarResponseBean.
                if ("1".equals(item.getDisplayMode()) || "2".equals(item.getDisplayMode()) || "3".equals(item.getDisplayMode()) || "4".equals(item.getDisplayMode()) || "8".equals(item.getDisplayMode())) {
                    ChartSigleResponse sigleResponse = ChartSigleResponse.parseToT(response, ChartSigleResponse.class);
                    if (sigleResponse == null) {
                        getView().showEmptyState();
                        return;
                    }
                    if (sigleResponse.isState()) {
                        // A successful reply with no entries is treated like a failure, so the
                        // chart methods only ever receive non-empty lists.
                        if (sigleResponse.getData() == null || sigleResponse.getData().isEmpty()) {
                            getView().showEmptyState();
                            return;
                        }
                        getView().showSingleChart(sigleResponse.getData());
                    } else {
                        // If the server reports failure, its message is not shown; the panel
                        // simply shows the empty state.
                        getView().showEmptyState();
                    }
                } else {
                    // This branch mirrors the single-series checks but parses the grouped bar
                    // format and calls showGroupChart.
                    MoreGroupBarResponseBean barResponse = MoreGroupBarResponseBean.parseToT(response, MoreGroupBarResponseBean.class);
                    if (barResponse == null) {
                        getView().showEmptyState();
                        return;
                    }
                    if (barResponse.isState()) {
                        if (barResponse.getData() == null || barResponse.getData().isEmpty()) {
                            getView().showEmptyState();
                            return;
                        }
                        getView().showGroupChart(barResponse.getData());
                    } else {
                        getView().showEmptyState();
                    }
                }
            }
        });
    }
}
