/*
 * Each request method posts through a shared BaseModel. On success it parses the reply into the
 * shape the display mode needs, then calls showChartData or showEmptyView. The static builders are
 * pure converters: toTable handles single-series lists, and toDetail and toOptions handle grouped
 * replies, all coloured from ChartColors. Only successful replies reach the view, since the
 * callbacks override onSuccess alone.
 */
package com.dd2007.app.smartdian.MVP.fragment.chart.frag_chart_XJY;

import android.graphics.Color;
import android.text.TextUtils;

import com.dd2007.app.smartdian.base.BaseModel;
import com.dd2007.app.smartdian.base.BasePresenter;
import com.dd2007.app.smartdian.base.BaseResponse;
import com.dd2007.app.smartdian.okhttp3.ApiUrls;
import com.dd2007.app.smartdian.okhttp3.entity.response.ChartSigleResponse;
import com.dd2007.app.smartdian.okhttp3.entity.response.MainReportDataBean;
import com.dd2007.app.smartdian.okhttp3.entity.response.MoreGroupBarResponseBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads one home chart (a slot's report for one period, or the admin's login chart) and hands it
 * to the view as ChartTableData (one series), ChartDetail (stacked bars) or ChartOptions (grouped
 * bars or lines), by the report's displayMode as FragChartNew draws it.
 */
public class ChartPresenter extends BasePresenter<ChartContract.ChartView> {
    /**
     * A plain BaseModel built with the same tag, used only for its configured POST builder.
     */
    private final BaseModel model;

    public ChartPresenter(String tag) {
        super(false, tag);
        model = new BaseModel(tag);
    }

    /**
     * The admin's login chart for period dateType ("1".."4").
     */
    public void requestChartData(String dateType) {
        model.initBaseOkHttpPOST()
                .url(ApiUrls.getAdminLoginChartUrl())
                .addParams("type", dateType)
                .build().execute(new ResponseCallback() {
            @Override
            public void onSuccess(String response, int id) {
                super.onSuccess(response, id);
                // Checked before parsing, so a reply that arrives after the view detached does no
                // work.
                if (getView() == null) return;
                ChartSigleResponse res = BaseResponse.parseToT(response, ChartSigleResponse.class);
                // A failed parse, a false state, or null or empty data all end in the empty view.
                if (res == null || !res.isState() || res.getData() == null || res.getData().isEmpty()) {
                    getView().showEmptyView();
                    return;
                }
                // Only here do type and name differ: the type names the admin chart, and the name
                // the curve style; the header is the fixed 登录人数 text.
                getView().showChartData(toTable(res.getData(), "admin_chart_line_curve", "chart_line_curve", "登录人数"));
            }
        });
    }

    /**
     * The report in slot chartType ("1"/"2") for period dateType ("1".."n").
     */
    public void requestChartData(String chartType, String dateType, final MainReportDataBean.DataBean bean) {
        // chartType goes out as sign and dateType as type; bean gives reportId here, and
        // displayMode and name in the callback.
        model.initBaseOkHttpPOST()
                .url(ApiUrls.getChartReportUrl())
                .addParams("reportId", bean.getId())
                .addParams("sign", chartType)
                .addParams("type", dateType)
                .build().execute(new ResponseCallback() {
            @Override
            public void onSuccess(String response, int id) {
                super.onSuccess(response, id);
                if (getView() == null) return;
                // displayMode picks the parser: modes 1, 2 and 8 reply with one series, and any
                // other value, null included, replies with grouped series.
                String mode = bean.getDisplayMode();
                if ("1".equals(mode) || "2".equals(mode) || "8".equals(mode)) {
                    ChartSigleResponse res = BaseResponse.parseToT(response, ChartSigleResponse.class);
                    if (res == null || !res.isState() || res.getData() == null || res.getData().isEmpty()) {
                        getView().showEmptyView();
                        return;
                    }
                    // Mode 2 gives chart_line_chart and modes 1 and 8 give chart_bar_sigle; the
                    // same string serves as type and name, and the report's name becomes the
                    // header.
                    String style = "2".equals(mode) ? "chart_line_chart" : "chart_bar_sigle";
                    getView().showChartData(toTable(res.getData(), style, style, bean.getName()));
                } else {
                    MoreGroupBarResponseBean res = BaseResponse.parseToT(response, MoreGroupBarResponseBean.class);
                    // This non-empty check is what lets toDetail and toOptions read data.get(0)
                    // without a guard.
                    if (res == null || !res.isState() || res.getData() == null || res.getData().isEmpty()) {
                        getView().showEmptyView();
                        return;
                    }
                    // Mode 6 is drawn as stacked bars, and every other grouped mode as grouped
                    // bars, except report bazaarReport1, which gets lines.
                    if ("6".equals(mode)) {
                        getView().showChartData(toDetail(res.getData()));
                    } else {
                        getView().showChartData(toOptions(res, "bazaarReport1".equals(bean.getId()) ? "more_line" : "more_group_bar"));
                    }
                }
            }
        });
    }

    /**
     * Same as the three-argument form with period "1".
     */
    public void requestChartData(String chartType, MainReportDataBean.DataBean bean) {
        requestChartData(chartType, "1", bean);
    }

    /**
     * Every row gets COLORS[0] as a "#RRGGBB" string, so a single-series chart is one colour.
     */
    private static ChartTableData toTable(List<ChartSigleResponse.DataBean> data, String chartType, String chartName, String title) {
        ChartTableData table = new ChartTableData();
        table.setChartType(chartType);
        table.setChartName(chartName);
        table.setHeader(title);
        List<ChartTableData.ChartTableRow> rows = new ArrayList<>();
        for (ChartSigleResponse.DataBean item : data) {
            ChartTableData.ChartTableRow row = new ChartTableData.ChartTableRow();
            row.setLabel(item.getName());
            row.setValue(item.getValue());
            row.setColor(ChartColors.COLORS[0]);
            rows.add(row);
        }
        table.setRows(rows);
        return table;
    }

    /**
     * Stacked bars: one bar per row, one segment per series.
     */
    private static ChartDetail toDetail(List<MoreGroupBarResponseBean.DataBean> data) {
        ChartDetail detail = new ChartDetail();
        detail.setChartType("heap_up_bar");
        detail.setChartName("heap_up_bar");
        List<String> labels = new ArrayList<>();
        List<Integer> colors = new ArrayList<>();
        // Legend labels and colours come only from the first row's yData. labels.size() is read
        // before the add, so it equals the series index. Example: with 10 series the tenth gets
        // COLORS[9 % 8], that is COLORS[1].
        for (MoreGroupBarResponseBean.DataBean.YDataBean y : data.get(0).getYData()) {
            colors.add(Color.parseColor(ChartColors.COLORS[labels.size() % ChartColors.COLORS.length]));
            labels.add(y.getYTitle());
        }
        List<ChartDetail.ChartSeries> series = new ArrayList<>();
        for (MoreGroupBarResponseBean.DataBean row : data) {
            // Each row's array is sized by its own yData, so a row with fewer entries than the
            // first row holds fewer values.
            float[] values = new float[row.getYData().size()];
            for (int j = 0; j < values.length; j++) {
                // Float.valueOf parses the text: "12.5" becomes 12.5f, and non-numeric text throws
                // NumberFormatException.
                values[j] = Float.valueOf(row.getYData().get(j).getData());
            }
            ChartDetail.ChartSeries item = new ChartDetail.ChartSeries();
            // The unit falls back to the row's xTitle when lableTitle is null or empty.
            item.setUnit(TextUtils.isEmpty(row.getLableTitle()) ? row.getXTitle() : row.getLableTitle());
            item.setName(row.getXTitle());
            item.setValues(values);
            series.add(item);
        }
        ChartDetail.ChartData chartData = new ChartDetail.ChartData();
        chartData.setLabels(labels);
        chartData.setColors(colors);
        chartData.setSeries(series);
        detail.setData(chartData);
        return detail;
    }

    /**
     * Grouped bars or lines: one section per series, one item per row.
     */
    private static ChartOptions toOptions(MoreGroupBarResponseBean res, String chartType) {
        List<MoreGroupBarResponseBean.DataBean> data = res.getData();
        List<ChartOptions.ChartOptionsData.ChartOptionsSection> sections = new ArrayList<>();
        List<String> names = new ArrayList<>();
        List<Integer> colors = new ArrayList<>();
        List<String> xLabels = new ArrayList<>();
        // One x label per row, in reply order.
        for (MoreGroupBarResponseBean.DataBean row : data) {
            xLabels.add(row.getXTitle());
        }
        // The series count comes from the first row, and every row must hold at least that many
        // yData entries, since get(i) is read on each. Example: 2 rows of 3 series give 3 sections
        // of 2 items, 3 names, 3 colours and 2 x labels.
        for (int i = 0; i < data.get(0).getYData().size(); i++) {
            names.add(data.get(0).getYData().get(i).getYTitle());
            colors.add(Color.parseColor(ChartColors.COLORS[i % ChartColors.COLORS.length]));
            List<ChartOptions.ChartOptionsData.ChartOptionsSection.ChartOptionsItem> items = new ArrayList<>();
            for (MoreGroupBarResponseBean.DataBean row : data) {
                ChartOptions.ChartOptionsData.ChartOptionsSection.ChartOptionsItem item = new ChartOptions.ChartOptionsData.ChartOptionsSection.ChartOptionsItem();
                // The item text is the raw yData string, left unparsed, unlike in toDetail.
                item.setText(row.getYData().get(i).getData());
                items.add(item);
            }
            ChartOptions.ChartOptionsData.ChartOptionsSection section = new ChartOptions.ChartOptionsData.ChartOptionsSection();
            section.setItems(items);
            sections.add(section);
        }
        ChartOptions.ChartOptionsData optionsData = new ChartOptions.ChartOptionsData();
        optionsData.setSections(sections);
        optionsData.setNames(names);
        optionsData.setColors(colors);
        optionsData.setXLabels(xLabels);
        // chartName is left unset here; the whole reply is attached through setResponse next to
        // the built options.
        ChartOptions options = new ChartOptions();
        options.setChartType(chartType);
        options.setOptions(optionsData);
        options.setResponse(res);
        return options;
    }
}
