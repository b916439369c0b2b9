/*
 * Declares what a pie-chart screen must offer its presenter: draw a non-empty list of slices, or
 * show the empty state.
 */
package com.dd2007.app.smartdian.MVP.fragment.chart.frag_chart_pie;

import com.dd2007.app.smartdian.base.BaseView;
import com.dd2007.app.smartdian.okhttp3.entity.response.PieBean;

import java.util.List;

public class PieChartContract {
    public interface View extends BaseView {
        void showPieData(List<PieBean.DataBean> data);

        void showEmptyView();
    }
}
