/*
 * Android fragment that loads one report's pie data through PieChartPresenter and draws it with
 * MPAndroidChart. onCreateView reads the report bean, sign and type from the arguments, and
 * onViewCreated then calls loadData. showPieData and showEmptyView are the view callbacks that
 * receive the result. showPieData turns rows into coloured entries with two-decimal percentages
 * and a running total, setupChart configures the chart and its centre text, and fillChartData
 * hands the entries to the PieChart. The fields total, categoryColors and dataEntries are written
 * while drawing and read again in onValueSelected, which shows a popup for the tapped slice.
 */
package com.dd2007.app.smartdian.MVP.fragment.chart.frag_chart_pie;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dd2007.app.smartdian.R;
import com.dd2007.app.smartdian.base.BaseApplication;
import com.dd2007.app.smartdian.base.BaseFragment;
import com.dd2007.app.smartdian.okhttp3.entity.bean.MpPieChartDataBean;
import com.dd2007.app.smartdian.okhttp3.entity.response.MainReportDataBean;
import com.dd2007.app.smartdian.okhttp3.entity.response.PieBean;
import com.dd2007.app.smartdian.view.popup.PieChartClickPopup;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FragChartPie extends BaseFragment<PieChartPresenter> implements PieChartContract.View, OnChartValueSelectedListener {
    Unbinder unbinder;

    /**
     * Sum of all row values from the last showPieData call. Zero means every row was zero, and
     * setupChart and onValueSelected then show "0" instead of the placeholder slice values.
     */
    Float total = 0F;
    /**
     * Centre text built only on the admin path, from the row named "已用".
     */
    String centerText = "";
    /**
     * Starts as "1" and is replaced by the "type" argument in onCreateView.
     */
    private String chartType = "1";

    @BindView(R.id.empty_container)
    LinearLayout emptyContainer;

    private MainReportDataBean.DataBean reportBean;
    private String sign;
    @BindView(R.id.mPieChart)
    PieChart mPieChart;
    /**
     * Entries last passed to fillChartData. onValueSelected indexes into this list by the tapped
     * slice, so it must be filled before any tap.
     */
    private List<MpPieChartDataBean.DataEntry> dataEntries;
    /**
     * Cached so a recreated view hierarchy reuses the same inflated layout.
     */
    private View rootView;
    /**
     * Colour strings in the form Color.parseColor accepts. showPieData chooses them, and
     * onValueSelected reuses them to colour the popup.
     */
    List<String> categoryColors;
    private MpPieChartDataBean pieData;

    /**
     * The presenter tag joins tag, "PIE" and chartType; with chartType "1" the suffix is "PIE1".
     */
    @Override
    protected PieChartPresenter createPresenter() {
        return new PieChartPresenter(tag+"PIE"+chartType);
    }

    /**
     * The bundle keys "bean", "sign" and "type" must match the ones read back in onCreateView.
     */
    public static Fragment newInstance(MainReportDataBean.DataBean dataBean, String sign,String chartType) {
        FragChartPie fragment = new FragChartPie();
        Bundle bundle = new Bundle();
        bundle.putSerializable("bean",dataBean);
        bundle.putString("sign",sign);
        bundle.putString("type",chartType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate only once; later calls return the cached rootView.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_piechart, container, false);
        }
        // A reused rootView may still be attached to its old container, and Android refuses to add
        // a view that already has a parent, so detach it first.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        unbinder = ButterKnife.bind(this, rootView);

        // Arguments are read on every view creation. This overwrites the default chartType "1"
        // with whatever newInstance stored.
        Bundle data = getArguments();
        reportBean = (MainReportDataBean.DataBean) data.getSerializable("bean");
        sign = data.getString("sign");
        chartType = data.getString("type");

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Loading starts only after ButterKnife has bound the views, because the result callbacks
        // touch emptyContainer and mPieChart.
        loadData();
    }

    @Override
    protected void loadData() {
        // The admin user always gets the system-space chart. Other users go by module: "resource"
        // uses only sign, and any other module also passes its module id and chartType.
        if (BaseApplication.getLoginUserId().equals("admin")) {
            presenter.getAdminPieData();
        } else {
            if ("resource".equals(reportBean.getModuleId())) {
                presenter.getResourcePieData(sign);
            } else {
                presenter.getPieData(reportBean.getModuleId(), sign,chartType);
            }
        }
    }

    @Override
    protected void onLoadStart() {
    }

    @Override
    public void onNothingSelected() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * 点击扇形区的监听回调
     */
    @Override
    public void onValueSelected(Entry entry, Highlight highlight) {
        // The chart is filled only with PieEntry objects in fillChartData, so this cast holds.
        PieEntry data = (PieEntry) entry;
        String fullLabel = data.getLabel();
        // Labels are built as "name pct%" in showPieData, so split[0] is the row name. A name that
        // itself contains a space is cut at that space.
        String[] split = fullLabel.split(" ");
        String label = split[0];
        String unit = "";
        String valueText = "";
        // For a pie chart the highlight's x is the index of the tapped entry. The same index is
        // used for dataEntries and categoryColors.
        int i = (int) highlight.getX();
        boolean isCenterShow = true;
        if (BaseApplication.getLoginUserId().equals("admin")) {
            // The admin chart shows raw float values with a percent sign, for example 35.5f gives
            // "35.5%".
            valueText = data.getValue() + "";
            unit = "%";
        } else {
            //拿到单位
            unit = getUnit(reportBean.getId());
            // Most ids cast the value to int, so 12.7f shows as "12". The fee ids 2 and 3 and
            // resourceReport2 keep the float text. isCenterShow decides whether the tap also
            // rewrites the centre text.
            switch (reportBean.getId()) {
                case "serviceReport1":
                    valueText = (int) data.getValue() + "";
                    break;
                case "serviceReport2":
                    valueText = (int) data.getValue() + "";
                    break;
                case "serviceReport5":
                    valueText = (int) data.getValue() + "";
                    break;
                case "serviceReport6":
                    valueText = (int) data.getValue() + "";
                    break;
                case "feeReport1":
                    // Money reports show the original value string from the row, so its decimals
                    // stay exactly as the row gave them.
                    valueText = dataEntries.get(i).getValueStr();
                    break;
                case "feeReport4":
                    valueText = dataEntries.get(i).getValueStr();
                    break;
                case "resourceReport3":
                    valueText = (int) data.getValue() + "";
                    break;
                case "serviceReport3":
                    valueText = (int) data.getValue() + "";
                    isCenterShow = false;
                    break;
                case "serviceReport4":
                    valueText = (int) data.getValue() + "";
                    isCenterShow = false;
                    break;
                case "serviceReport11":
                    valueText = (int) data.getValue() + "";
                    isCenterShow = false;
                    break;
                case "serviceReport14":
                    valueText = (int) data.getValue() + "";
                    isCenterShow = false;
                    break;
                case "serviceReport15":
                    valueText = (int) data.getValue() + "";
                    isCenterShow = false;
                    break;
                case "serviceReport17":
                    valueText = (int) data.getValue() + "";
                    isCenterShow = false;
                    break;
                case "feeReport2":
                    valueText = data.getValue() + "";
                    isCenterShow = false;
                    break;
                case "feeReport3":
                    valueText = data.getValue() + "";
                    isCenterShow = false;
                    break;
                case "resourceReport2":
                    valueText = data.getValue() + "";
                    isCenterShow = false;
                    break;
                case "resourceReport5":
                    valueText = (int) data.getValue() + "";
                    isCenterShow = false;
                    break;
                case "resourceReport6":
                    valueText = (int) data.getValue() + "";
                    isCenterShow = false;
                    break;
                case "leaseReport1":
                    valueText = (int) data.getValue() + "";
                    isCenterShow =false;
                    break;
                case "leaseReport2":
                    valueText = (int) data.getValue() + "";
                    isCenterShow =false;
                    break;
                case "leaseReport8":
                    valueText = (int) data.getValue() + "";
                    isCenterShow = true;
                    break;
                case "deviceReport1":
                    valueText = (int) data.getValue() + "";
                    isCenterShow = false;
                    break;
                case "pzReport3":
                    valueText = (int) data.getValue() + "";
                    isCenterShow = false;
                    break;
                // Any id not listed leaves valueText empty, so the popup shows only the label and
                // the unit from getUnit.
                default:
                    isCenterShow = false;
                    break;
            }
        }


        // With an all-zero total each slice was drawn with a placeholder value of 1, so the real
        // value shown must be 0.
        if (total == 0) {
            valueText = "0";
        }
        //根据饼状图的类型决定是否显示中心文字
        if (isCenterShow) {
            mPieChart.setCenterText(label + "\n" + valueText + unit);
        }

        // Wraps the index onto the palette. For example, with 3 colours a tap on entry 7 uses
        // colour 1, the same colour fillChartData's cycling gave that entry.
        if (i >= categoryColors.size()) {
            i = i % categoryColors.size();
        }
        // The popup text matches the centre-text format, and its colour is the tapped slice's own
        // colour.
        new PieChartClickPopup(getContext(), label + "\n" + valueText + unit,
                categoryColors.get(i))
                .showAtLocation(getView(), Gravity.CENTER, 0, 0);

    }

    /**
     * 根据类型，返回相应的单位
     */
    private String getUnit(String reportId) {
        // Ids with no case, such as leaseReport1, leaseReport2 and deviceReport1, return an empty
        // unit.
        String end = "";
        switch (reportId) {
            case "serviceReport1":
                end = "单";
                break;
            case "serviceReport2":
                end = "单";

                break;
            case "serviceReport5":
                end = "单";
                break;
            case "serviceReport6":
                end = "单";
                break;
            case "feeReport1":
                end = "元";
                break;
            case "feeReport4":
                end = "元";
                break;
            case "resourceReport3":
                end = "个";
                break;
            case "serviceReport3":
                end = "单";
                break;
            case "serviceReport4":
                end = "单";
                break;
            case "serviceReport11":
                end = "单";
                break;
            case "serviceReport14":
                end = "单";
                break;
            case "serviceReport15":
                end = "单";
                break;
            case "serviceReport17":
                end = "单";
                break;
            case "feeReport2":
                end = "元";
                break;
            case "feeReport3":
                end = "元";
                break;
            case "resourceReport2":
                end = "㎡";
                break;
            case "resourceReport5":
                end = "个";
                break;
            case "resourceReport6":
                end = "户";
                break;
            case "pzReport3":
                end = "个";
                break;
            case "leaseReport8":
                end = "㎡";
                break;
        }
        return end;
    }


    /**
     * 展示饼图
     */
    @Override
    public void showPieData(List<PieBean.DataBean> dataBean) {
        // A blank name on the first row is treated as no data. The method returns before the empty
        // view is hidden, so the current display stays as it is.
        if (TextUtils.isEmpty(dataBean.get(0).getName())) {
            return;
        }
        emptyContainer.setVisibility(View.GONE);
        mPieChart.setVisibility(View.VISIBLE);

        MpPieChartDataBean chartData = new MpPieChartDataBean();
        // Colors
        categoryColors = Arrays.asList(getResources().getStringArray(R.array.chart_colors_array));
        List<MpPieChartDataBean.DataEntry> pieEntries = new ArrayList<>();
        // Two colours for two slices: light grey first, green second.
        if (BaseApplication.getLoginUserId().equals("admin")) {
            categoryColors = new ArrayList<>();
            categoryColors.add("#f0f0f0");
            categoryColors.add("#25BA11");
            chartData.setDrawHoleEnabled(true);
            chartData.setTitle("系统空间利用率");

            for (int i = 0; i < dataBean.size(); i++) {
                PieBean.DataBean eachData = dataBean.get(i);

                // Only a row named "已用" sets the centre text. If none matches, centerText keeps
                // its previous value, which starts as "".
                if ("已用".equals(eachData.getName())) {
                    centerText = eachData.getName() + "\n" + eachData.getValue() + "%";
                }
            }
        } else {
            // Without a report bean there is nothing to title or style, so the method stops. By
            // this point the chart has already been made visible.
            if (reportBean == null) {
                return;
            }
            chartData.setTitle(reportBean.getName());
            // Picks whether the chart has a hole per report id. Ids not listed never call
            // setDrawHoleEnabled and keep the default of MpPieChartDataBean.
            switch (reportBean.getId()) {
                case "serviceReport1":
                    chartData.setDrawHoleEnabled(true);
                    break;
                case "serviceReport2":
                    chartData.setDrawHoleEnabled(true);

                    break;
                case "serviceReport5":
                    chartData.setDrawHoleEnabled(true);
                    break;
                case "serviceReport6":
                    chartData.setDrawHoleEnabled(true);
                    break;
                case "feeReport1":
                    chartData.setDrawHoleEnabled(true);
                    categoryColors = new ArrayList<>();
                    categoryColors.add("#2898FF");
                    categoryColors.add("#dddddd");
                    break;
                case "feeReport4":
                    chartData.setDrawHoleEnabled(true);
                    break;
                case "resourceReport3":
                    chartData.setDrawHoleEnabled(true);
                    break;
                case "serviceReport3":
                    chartData.setDrawHoleEnabled(false);
                    break;
                case "serviceReport4":
                    chartData.setDrawHoleEnabled(false);
                    break;
                case "serviceReport11":
                    chartData.setDrawHoleEnabled(false);
                    break;
                case "serviceReport14":
                    chartData.setDrawHoleEnabled(false);
                    break;
                case "serviceReport15":
                    chartData.setDrawHoleEnabled(true);
                    break;
                case "serviceReport17":
                    chartData.setDrawHoleEnabled(false);
                    break;
                case "feeReport2":
                    chartData.setDrawHoleEnabled(false);
                    break;
                case "feeReport3":
                    chartData.setDrawHoleEnabled(false);
                    break;
                case "resourceReport2":
                    chartData.setDrawHoleEnabled(false);
                    break;
                case "resourceReport5":
                    chartData.setDrawHoleEnabled(false);
                    break;
                case "resourceReport6":
                    chartData.setDrawHoleEnabled(false);
                    break;
                case "leaseReport1":
                    chartData.setDrawHoleEnabled(false);
                    break;
                case "leaseReport2":
                    chartData.setDrawHoleEnabled(false);
                    break;
                case "leaseReport8":
                    chartData.setDrawHoleEnabled(true);

                    break;
                case "deviceReport1":
                    chartData.setDrawHoleEnabled(false);
                    break;
                case "pzReport3":
                    chartData.setDrawHoleEnabled(false);
                    break;
            }
        }


        int colorIndex = 0;
        // Reset before summing so a second showPieData call does not add to the old total.
        total = 0f;
        for (int i = 0; i < dataBean.size(); i++) {
            Float valueFloat = Float.valueOf(dataBean.get(i).getValue());
            total = total + valueFloat;
        }

        for (int i = 0; i < dataBean.size(); i++) {
            MpPieChartDataBean.DataEntry dataEntry = new MpPieChartDataBean.DataEntry();
            PieBean.DataBean eachData = dataBean.get(i);
            float percentage = 0;
            // With an all-zero total every row gets an equal share. For example, 3 rows give
            // 1/3*100 = 33.333…, which is rounded to 33.33.
            if (total ==0f) {
                 percentage = (1f / dataBean.size()) * 100;
                percentage = new BigDecimal(percentage).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
            } else {
                // Each share is the row's value over the total, rounded half-up to two places. For
                // example, values 1, 2 and 1 (total 4) give 25.0, 50.0 and 25.0.
                percentage = (Float.valueOf(eachData.getValue()) / total) * 100;
                percentage = new BigDecimal(percentage).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
            }
            // The single space between name and percentage is what onValueSelected and setupChart
            // split on to recover the name.
            dataEntry.setLable(eachData.getName() + " " + percentage + "%");
            dataEntry.setValueStr(eachData.getValue());
            // A zero total would draw no visible slices, so each entry gets the value 1 and the
            // slices come out equal.
            if (total == 0) {
                dataEntry.setValue(1F);
            } else {
                dataEntry.setValue(Float.valueOf(eachData.getValue()));
            }

            // Cycles through the palette in order. With 2 colours, entries 0 to 3 get colours 0,
            // 1, 0, 1: at entry 2 colorIndex equals the size, so colour 0 is used and the index
            // restarts at 1.
            if (colorIndex >= categoryColors.size()) {
                dataEntry.setColor(categoryColors.get(0));
                colorIndex = 1;
            } else {
                dataEntry.setColor(categoryColors.get(colorIndex));
                colorIndex++;
            }
            pieEntries.add(dataEntry);
        }

        chartData.setDataEntries(pieEntries);
        setupChart(chartData);
    }

    /**
     * 对图表做基本配置
     */
    private void setupChart(MpPieChartDataBean chartData) {
        pieData = chartData;
        // Slices are sized as percentages of the data set's sum rather than as raw values.
        mPieChart.setUsePercentValues(true);
        mPieChart.getDescription().setEnabled(false);
        mPieChart.setHoleColor(Color.WHITE);

        //设置中间透明环的颜色
        mPieChart.setTransparentCircleColor(Color.WHITE);
        //设置中间透明环的透明度
        mPieChart.setTransparentCircleAlpha(110);

        mPieChart.setHoleRadius(52f);
        mPieChart.setTransparentCircleRadius(57f);
        mPieChart.setCenterTextSize(14);
        mPieChart.setDrawCenterText(true);

        mPieChart.setRotationAngle(270f);
        mPieChart.setRotationEnabled(false);
        mPieChart.setHighlightPerTapEnabled(true);

        // Animates the chart on the Y axis for 1400 ms with ease-in-out easing each time the chart
        // is configured.
        mPieChart.animateY(1400, Easing.EasingOption.EaseInOutQuad);

        // Taps on slices arrive in onValueSelected and onNothingSelected.
        mPieChart.setOnChartValueSelectedListener(this);

        Legend l = mPieChart.getLegend();
        l.setEnabled(true);
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
        l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        l.setForm(Legend.LegendForm.CIRCLE);
        l.setWordWrapEnabled(true);
        l.setDrawInside(false);
        l.setXEntrySpace(12f);
        l.setYOffset(4f);
        l.setYEntrySpace(12f);

        // Slice labels are not drawn on the pie; the legend below shows them instead.
        mPieChart.setDrawSliceText(false);
        mPieChart.setExtraOffsets(5f, 0f, 5f, 0f);

        if (BaseApplication.getLoginUserId().equals("admin")) {
            mPieChart.setCenterText(centerText);
        } else {
            // stop: no center text for this report
            boolean stop = false;
            // When true, the centre value is cut at its decimal point. When false, as for the fee
            // reports, the decimals are kept.
            boolean isNowPercent = true;
            switch (reportBean.getId()) {
                case "serviceReport1":
                    isNowPercent = true;
                    break;
                case "serviceReport2":
                    isNowPercent = true;
                    break;
                case "serviceReport5":
                    isNowPercent = true;
                    break;
                case "serviceReport6":
                    isNowPercent = true;
                    break;
                case "feeReport1":
                    isNowPercent = false;
                    break;
                case "feeReport4":
                    isNowPercent = false;
                    break;
                case "resourceReport3":
                    isNowPercent = true;
                    break;
                case "serviceReport3":
                    stop = true;
                    break;
                case "serviceReport4":
                    stop = true;
                    break;
                case "serviceReport11":
                    stop = true;
                    break;
                case "serviceReport14":
                    stop = true;
                    break;
                case "serviceReport15":
                    stop = true;
                    break;
                case "serviceReport17":
                    stop = true;
                    break;
                case "feeReport2":
                    stop = true;
                    break;
                case "feeReport3":
                    stop = true;
                    break;
                case "resourceReport2":
                    stop = true;
                    break;
                case "resourceReport5":
                    stop = true;
                    break;
                case "resourceReport6":
                    stop = true;
                    break;
                case "leaseReport1":
                    stop = true;
                    break;
                case "leaseReport2":
                    stop = true;
                    break;
                case "leaseReport8":
                    isNowPercent = true;
                    break;
                case "deviceReport1":
                    stop = true;
                    break;
                case "pzReport3":
                    stop = true;
                    break;
                default:
                    stop = true;
                    break;

            }
            // The centre text always describes the first entry, using its name, its original value
            // string and the report's unit.
            if (!stop) {
                MpPieChartDataBean.DataEntry dataEntry = chartData.getDataEntries().get(0);
                String[] label = dataEntry.getLable().split(" ");
                String valueStr = "0";
                if (total != 0) {
                    valueStr = dataEntry.getValueStr();
                    // For example, "1234.56" becomes "1234" when isNowPercent is true, but stays
                    // "1234.56" for feeReport1 and feeReport4.
                    boolean contains = valueStr.contains(".");
                    if (isNowPercent && contains) {
                        valueStr = valueStr.substring(0, valueStr.indexOf("."));
                    }
                }

                mPieChart.setCenterText(label[0] + "\n" + valueStr + getUnit(reportBean.getId()));
            }
        }
        // The hole setting is applied after the centre text, based on the value showPieData chose
        // for this report.
        mPieChart.setDrawHoleEnabled(chartData.isDrawHoleEnabled());
        fillChartData(chartData);
    }

    private void fillChartData(MpPieChartDataBean chartData) {
        ArrayList<PieEntry> pieEntries = new ArrayList<>();
        ArrayList<Integer> entryColors = new ArrayList<>();
        // Stored in the field because onValueSelected later reads getValueStr from it by tapped
        // index.
        dataEntries = chartData.getDataEntries();
        for (int i = 0; i < dataEntries.size(); i++) {
            MpPieChartDataBean.DataEntry dataEntry = dataEntries.get(i);
            pieEntries.add(new PieEntry(dataEntry.getValue(), dataEntry.getLable()));
            // Color.parseColor throws IllegalArgumentException for a string it cannot parse. Every
            // entry colour must come from the palettes in showPieData.
            entryColors.add(Color.parseColor(dataEntry.getColor()));
        }

        PieDataSet dataSet = new PieDataSet(pieEntries,"");

        dataSet.setSliceSpace(0F);
        dataSet.setSelectionShift(5F);
        dataSet.setColors(entryColors);
        // Values are not drawn on the slices, so the formatter and the text size and colour below
        // do not show while this stays false.
        dataSet.setDrawValues(false);

        dataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);

        PieData lineData = new PieData(dataSet);
        lineData.setValueFormatter(new PercentFormatter());
        lineData.setValueTextSize(11f);
        lineData.setValueTextColor(Color.BLACK);
        mPieChart.setData(lineData);

        // Clears any previous selection so a reload does not keep an old slice highlighted, then
        // redraws the chart.
        mPieChart.highlightValues(null);
        mPieChart.invalidate();
    }

    @Override
    public void showEmptyView() {
        // Shows the empty placeholder and hides the chart. showPieData reverses this when it gets
        // rows with data.
        emptyContainer.setVisibility(View.VISIBLE);
        mPieChart.setVisibility(View.GONE);
    }
}
