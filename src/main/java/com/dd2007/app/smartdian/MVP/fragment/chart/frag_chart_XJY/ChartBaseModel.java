/*
 * Common base for the chart payloads that ChartPresenter builds; the view gets every payload as
 * this type and reads these two fields to choose how to draw it, while subclasses add the data.
 */
package com.dd2007.app.smartdian.MVP.fragment.chart.frag_chart_XJY;

import com.dd2007.app.smartdian.base.BaseModel;

/**
 * What every chart payload carries: chartType picks the chart view (line or bar), chartName the
 * drawing style within it (e.g. "chart_bar_sigle", "chart_line_curve").
 */
public class ChartBaseModel extends BaseModel {
    private String chartType;
    private String chartName;

    public String getChartType() {
        return chartType;
    }

    public void setChartType(String chartType) {
        this.chartType = chartType;
    }

    public String getChartName() {
        return chartName;
    }

    public void setChartName(String chartName) {
        this.chartName = chartName;
    }
}
