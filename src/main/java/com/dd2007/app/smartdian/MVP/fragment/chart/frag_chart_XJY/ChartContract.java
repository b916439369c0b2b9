/*
 * Presenter-to-view callbacks: a built chart payload, or the empty state when a reply holds
 * nothing.
 */
package com.dd2007.app.smartdian.MVP.fragment.chart.frag_chart_XJY;

import com.dd2007.app.smartdian.base.BaseView;

public class ChartContract {
    public interface ChartView extends BaseView {
        void showChartData(ChartBaseModel data);

        void showEmptyView();
    }
}
