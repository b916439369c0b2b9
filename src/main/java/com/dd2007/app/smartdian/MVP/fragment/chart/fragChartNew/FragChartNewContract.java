/*
 * Contract for one chart panel. The model requests a single report for a chosen time option. The
 * view can show an empty state, mark a time option, or draw either a single-series chart or a
 * grouped chart from the parsed data lists.
 */
package com.dd2007.app.smartdian.MVP.fragment.chart.fragChartNew;

import com.dd2007.app.smartdian.base.BasePresenter;
import com.dd2007.app.smartdian.base.BaseView;
import com.dd2007.app.smartdian.okhttp3.entity.response.ChartSigleResponse;
import com.dd2007.app.smartdian.okhttp3.entity.response.MainReportDataBean;
import com.dd2007.app.smartdian.okhttp3.entity.response.MoreGroupBarResponseBean;

import java.util.List;

public class FragChartNewContract {
    public interface FragChartNewModel {
        void requestReport(MainReportDataBean.DataBean item, String time, BasePresenter.ResponseCallback callback);
    }

    public interface FragChartNewView extends BaseView {
        void showEmptyState();

        void selectTimeOption(int position);

        void showSingleChart(List<ChartSigleResponse.DataBean> data);

        void showGroupChart(List<MoreGroupBarResponseBean.DataBean> data);
    }
}
