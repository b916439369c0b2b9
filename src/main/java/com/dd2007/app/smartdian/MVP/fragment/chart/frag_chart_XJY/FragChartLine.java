/*
 * Draws one report chart with MPAndroidChart inside a container layout, and switches to an empty
 * placeholder when there is nothing to show. The factory methods store the chart type, the date
 * type and either a user type or a report bean in the arguments. onCreateView reads them back, and
 * loadChartData picks a presenter request based on which of those strings are non-empty. Results
 * come back through showChartData, which rebuilds the chart view for the model's chart name,
 * applies shared styling and touch handling, and then picks one of five render methods by the
 * model's class and the bean id. Each render method falls back to showEmptyView on missing or
 * empty input; otherwise it sets the data and invalidates the chart.
 */
package com.dd2007.app.smartdian.MVP.fragment.chart.frag_chart_XJY;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dd2007.app.smartdian.R;
import com.dd2007.app.smartdian.base.BaseFragment;
import com.dd2007.app.smartdian.okhttp3.entity.response.MainReportDataBean;
import com.dd2007.app.smartdian.okhttp3.entity.response.MoreGroupBarResponseBean;
import com.dd2007.app.smartdian.tools.DensityUtil;
import com.dd2007.app.smartdian.view.BarMarkerView;
import com.dd2007.app.smartdian.view.SingleMarkerView;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the chart view of ChartContract, with showChartData and showEmptyView as its two
 * result callbacks.
 */
public class FragChartLine extends BaseFragment implements ChartContract.ChartView{
    /**
     * The three bound views take turns: setupChartView shows the container and hides the loading
     * image and the empty container, while showEmptyView shows only the empty container.
     */
    @BindView(R.id.mLlContainer)
    LinearLayout mLlContainer;
    @BindView(R.id.mImgLoading)
    ImageView mImgLoading;
    @BindView(R.id.mEmptyContainer)
    LinearLayout mEmptyContainer;

    /**
     * Set on each onCreateView and released in onDestroyView, so the bound fields are only valid
     * between those two calls.
     */
    Unbinder unbinder;
    /**
     * These three strings are read from the arguments in onCreateView, and loadChartData branches
     * on which of them are empty.
     */
    private String chartType;
    private String userType;
    private String dateType;

    /**
     * Kept across view recreation, so the layout is inflated once and reused by later onCreateView
     * calls.
     */
    private View rootView;

    /**
     * Set in onAttach and used as the Context for charts, markers, window metrics and dp
     * conversion.
     */
    private Activity activity;
    /**
     * Replaced on each showChartData; the render methods cast it to LineChart or BarChart and rely
     * on setupChartView having created the matching class.
     */
    private BarLineChartBase chartView;

    /**
     * Only set when the fragment is built with newInstanceWithBean; its id chooses between grouped
     * lines and grouped bars, and sets the visible range of stacked bars.
     */
    private MainReportDataBean.DataBean dataBean;
    /**
     * Display size in pixels, captured in onCreateView and passed to the marker views.
     */
    private float screenWidth;
    private float screenHeight;

    /**
     * Puts no user_type into the arguments, so loadChartData takes one of the bean-carrying
     * requests; a null or empty typeChart throws NullPointerException before the fragment is
     * created.
     */
    public static Fragment newInstanceWithBean(String typeChart, String dateType, MainReportDataBean.DataBean bean) {
        if (TextUtils.isEmpty(typeChart)) {
            throw new NullPointerException("the typeChart is null,please check type");
        }
        FragChartLine fragment = new FragChartLine();
        Bundle args = new Bundle();
        args.putString("chart_type", typeChart);
        args.putString("date_type", dateType);
        args.putSerializable("data_response", bean);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Puts no bean into the arguments, so dataBean stays null; when userType is non-empty,
     * loadChartData sends the single-argument request.
     */
    public static Fragment newInstanceWithTypes(String typeChart, String userType, String dateType) {
        if (TextUtils.isEmpty(typeChart)) {
            throw new NullPointerException("the typeChart is null,please check type");
        }
        FragChartLine fragment = new FragChartLine();
        Bundle args = new Bundle();
        args.putString("chart_type", typeChart);
        args.putString("user_type", userType);
        args.putString("date_type", dateType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the fragment is attached to a context that is not
        // an Activity.
        activity = (Activity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates only on the first call; later calls return the same view tree with its previous
        // state.
        if (rootView == null){
            rootView = inflater.inflate(R.layout.mpchart_line, container,false);
        }

        // Read on every view creation, so a rotation or window change is picked up before the
        // markers are built.
        WindowManager wm = activity.getWindowManager();
        screenWidth = wm.getDefaultDisplay().getWidth();
        screenHeight = wm.getDefaultDisplay().getHeight();
        // A reused rootView may still hang in the container of the previous view, and Android
        // throws IllegalStateException when a view with a parent is added again, so it is detached
        // first.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        // Binding runs after the cached view is chosen, so the fields point at the view actually
        // returned.
        unbinder = ButterKnife.bind(this, rootView);
        // Both factory methods set arguments, so a fragment built by either one always has a
        // bundle here.
        Bundle args = getArguments();
        assert args != null;
        chartType = args.getString("chart_type");
        userType = args.getString("user_type");
        dateType = args.getString("date_type");
        // Null for fragments made by newInstanceWithTypes.
        dataBean = (MainReportDataBean.DataBean) args.getSerializable("data_response");
        // Runs on every view creation, so coming back to a fragment whose view was destroyed
        // requests the data again.
        loadChartData();
        return rootView;
    }

    /**
     * 加载数据
     */
    public void loadChartData(){
        // Example: user type "a" sends requestChartData(chartType); no user type with date type
        // "2" sends the three-argument call; neither sends the two-argument call with the bean. No
        // request is made when chartType is empty.
        if (!TextUtils.isEmpty(chartType)) {
            if (!TextUtils.isEmpty(userType)) {
                ((ChartPresenter) presenter).requestChartData(chartType);
            } else {
                if (!TextUtils.isEmpty(dateType)) {
                    ((ChartPresenter) presenter).requestChartData(chartType, dateType,dataBean);
                } else {
                    ((ChartPresenter) presenter).requestChartData(chartType, dataBean);
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // rootView is kept after unbinding, so the next onCreateView reuses it and binds again.
        unbinder.unbind();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initViews() {

    }

    protected ChartPresenter createPresenter() {
        // The presenter key joins tag, "Line" and the date type, with "1" when the date type is
        // empty; a date type of "3" gives tag + "Line3".
        return new ChartPresenter(tag + "Line" + (TextUtils.isEmpty(dateType) ? "1" : dateType) );
    }

    @Override
    public void showChartData(ChartBaseModel data) {
        if (data==null) {
            showEmptyView();
            return;
        }
        setupChartView(data.getChartType());
        styleChart(chartView);
        if (data instanceof ChartTableData) {
            ChartTableData chartTableData = (ChartTableData) data;
            // Only the exact name "chart_bar_sigle" goes to renderBarChart; every other table
            // model goes to renderLineChart, which casts chartView to LineChart.
            if (chartTableData.getChartName().equals("chart_bar_sigle")) {
                renderBarChart(chartTableData);
            } else {
                renderLineChart(chartTableData);
            }
        } else if (data instanceof ChartDetail) {
            renderStackedBarChart((ChartDetail) data);
        } else if (data instanceof ChartOptions) {
            // Needs a non-null dataBean: the id "bazaarReport1" draws grouped lines, and any other
            // id draws grouped bars.
            if (dataBean.getId().equals("bazaarReport1")) {
                ChartOptions chartOptions = (ChartOptions) data;
                renderGroupLineChart(chartOptions, chartOptions.getResponse());
            } else {
                ChartOptions chartOptions = (ChartOptions) data;
                renderGroupBarChart(chartOptions, chartOptions.getResponse());
            }
        }
    }

    @Override
    public void showEmptyView() {
        // The loading image is hidden too, so an empty result replaces the loading state.
        mLlContainer.setVisibility(View.GONE);
        mImgLoading.setVisibility(View.GONE);
        mEmptyContainer.setVisibility(View.VISIBLE);
    }

    /**
     * 设置chartView容器
     */
    private void setupChartView(String chartName){
        // The old chart is removed before the new one is added, so the container holds one chart
        // at a time.
        mLlContainer.removeAllViews();
        mEmptyContainer.setVisibility(View.GONE);
        mLlContainer.setVisibility(View.VISIBLE);
        mImgLoading.setVisibility(View.GONE);

        // An unmatched name leaves this at -1; then neither case below runs, and chartView keeps
        // its previous object even though the container has just been emptied. "more_group_bar"
        // and "admin_more_group_bar" both map to 6.
        int viewType = -1;
        switch (chartName) {
            case "chart_line_chart":
                viewType = 0;
                break;
            case "chart_line_curve":
                viewType = 1;
                break;
            case "more_line":
                viewType = 4;
                break;
            case "admin_chart_line_chart":
                viewType = 2;
                break;
            case "admin_chart_line_curve":
                viewType = 3;
                break;
            case "heap_up_bar":
                viewType = 5;
                break;
            case "more_group_bar":
                viewType = 6;
                break;
            case "admin_chart_bar_sigle":
                viewType = 7;
                break;
            case "admin_more_group_bar":
                viewType = 6;
                break;
            case "admin_heap_up_bar":
                viewType = 9;
                break;
            case "chart_bar_sigle":
                viewType = 10;
                break;
        }
        // Codes 0 to 4 build a LineChart and the bar codes build a BarChart; both get the same
        // width and height from createLayoutParams.
        switch (viewType) {
            case 0:
            case 1:
            case 4:
            case 2:
            case 3:
                chartView = new LineChart(activity);
                LinearLayout.LayoutParams lineChartLayoutParams = createLayoutParams();
                chartView.setLayoutParams(lineChartLayoutParams);
                // The chart replaces the one drawn before (removed above).
                mLlContainer.addView(chartView);
                break;
            case 5:
            case 6:
            case 7:
            case 9:
            case 10:
                chartView = new BarChart(activity);
                LinearLayout.LayoutParams barChartLayoutParams = createLayoutParams();
                chartView.setLayoutParams(barChartLayoutParams);
                mLlContainer.addView(chartView);
                break;
        }
    }
    /**
     * 设置表格的样式和表现
     */
    private void styleChart(BarLineChartBase chartsView) {
        // Shared by both chart types; the render methods later change some of these settings, for
        // example turning off vertical scaling.
        chartsView.getDescription().setEnabled(false);

        // 开启手势
        chartsView.setScaleEnabled(true);
        //禁止绘制背景
        chartsView.setDrawGridBackground(false);
        //允许拖动
        chartsView.setDragEnabled(true);
        //禁止双击放大显示
        chartsView.setDoubleTapToZoomEnabled(false);

        // Keeps the highlight, and with it the marker, following the finger while dragging.
        chartsView.setHighlightPerDragEnabled(true);
        // 右侧不显示描述
        YAxis rightAxis = chartsView.getAxisRight();
        // Only the left axis is drawn, and it starts from zero so bar heights and line levels are
        // measured from the baseline.
        rightAxis.setEnabled(false);

        XAxis xAxis = chartsView.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);

        YAxis yAxis = chartsView.getAxisLeft();
        yAxis.setStartAtZero(true);

        // Attached here so that each newly created chart gets its own drag listener.
        setupTouchListener();
    }

    /**
     * 绘制普通单个柱状图，单组
     */
    private void renderBarChart(ChartTableData data) {
        // Each row becomes one bar at x equal to its index. Values are parsed with Float.valueOf,
        // which throws NumberFormatException on non-numeric text, and colors are parsed with
        // Color.parseColor, which throws IllegalArgumentException on unknown color strings.
        List<ChartTableData.ChartTableRow> tableRows = data.getRows();
        if (tableRows.isEmpty() || chartView == null) {
            showEmptyView();
            return;
        }
        int dataSize = tableRows.size();
        if (dataSize == 0) {
            showEmptyView();
            return;
        }
        //颜色设置
        List<Integer> colorList = new ArrayList<>();
        List<BarEntry> values = new ArrayList<>();
        List<String> xValueStrings = new ArrayList<>();
        for (int i = 0; i < dataSize; i++) {
            ChartTableData.ChartTableRow rowData = tableRows.get(i);
            colorList.add(Color.parseColor(rowData.getColor()));
            // The marker text is "key:value" when a key exists, for example key "A" with value
            // "12" gives "A:12"; otherwise it is the value alone.
            BarEntry entry=new BarEntry(i, Float.valueOf(rowData.getValue()));
            if (!TextUtils.isEmpty(rowData.getKey())) {
                entry.setData(new ChartLabel(rowData.getKey()+":"+rowData.getValue(), rowData.getColor(), rowData.getLabel()));
            } else {
                entry.setData(new ChartLabel(rowData.getValue(), rowData.getColor(), rowData.getLabel()));
            }
            // Labels keep the same index as the entry x values, so setupXAxisLabels can map x 2 to
            // the third row's label.
            xValueStrings.add(rowData.getLabel());
            values.add(entry);
        }
        // Uses the header as the data set label, or a fixed fallback text when the header is
        // empty.
        BarDataSet barDataSet = new BarDataSet(values, TextUtils.isEmpty(data.getHeader()) ? "智慧点" : data.getHeader());
        barDataSet.setHighLightAlpha(35);
        barDataSet.setValueTextSize(13f);
        // Truncates toward zero for display: 12.7 shows as "12".
        barDataSet.setValueFormatter(new IValueFormatter() {
            @Override
            public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                return "" + (int)value ;
            }
        });
        barDataSet.setColors(colorList);
        BarData barData = new BarData();

        barData.setDrawValues(false);
        barData.addDataSet(barDataSet);
        BarChart barChart = (BarChart) chartView;
        barChart.setHighlightFullBarEnabled(false);
        setupXAxisLabels(xValueStrings, barChart);
        // Each bar takes 0.3 of one x unit, leaving a gap between neighbouring bars.
        barData.setBarWidth(0.3f);
        barChart.setDrawGridBackground(false);
        barChart.setDrawBarShadow(false);
        barChart.setNoDataText("暂无数据");
        barChart.setHighlightFullBarEnabled(false);
        barChart.animateXY(3000, 3000);
        SingleMarkerView mv = new SingleMarkerView(activity, 0, screenWidth, screenHeight);
        barChart.setMarker(mv);
        barChart.getAxisLeft().setGranularity(1f);
        barChart.setData(barData);

        barChart.getLegend().setEnabled(false);
        // One axis label per row, without forcing the label count, so the axis may drop labels
        // when they do not fit.
        barChart.getXAxis().setLabelCount(xValueStrings.size(), false);
        barChart.getXAxis().setGranularity(1f);
        barChart.setScaleYEnabled(false);
        // With more than 5 rows only 5 x units are visible at a time and the rest is reached by
        // dragging; 8 rows show 5 bars at first.
        if (xValueStrings.size() > 5) {
            barChart.setScaleEnabled(true);
            barChart.setVisibleXRangeMaximum(5);  //设置可见区域大小
            barChart.setDragEnabled(true);
            barChart.setScaleYEnabled(false);
            barChart.setDoubleTapToZoomEnabled(true);
        }
        barChart.invalidate();
    }

    /**
     * 绘制折线图,单折线图
     */
    private void renderLineChart(ChartTableData data) {
        // Uses the same row-to-entry mapping as renderBarChart; the BarEntry objects fit into the
        // List<Entry> because BarEntry is a subclass of Entry.
        List<ChartTableData.ChartTableRow> tableRows = data.getRows();
        if (tableRows.isEmpty() || chartView == null) {
            showEmptyView();
            return;
        }
        int dataSize = tableRows.size();
        List<Entry> values = new ArrayList<>();
        List<Integer> colorList = new ArrayList<>();
        List<String> xValueStrings = new ArrayList<>();
        for (int i = 0; i < dataSize; i++) {
            ChartTableData.ChartTableRow rowData = tableRows.get(i);
            String colorStr =  rowData.getColor();
            colorList.add(Color.parseColor(colorStr));
            BarEntry entry=new BarEntry(i, Float.valueOf(tableRows.get(i).getValue()));
            if (!TextUtils.isEmpty(rowData.getKey())) {
                entry.setData(new ChartLabel(rowData.getKey()+":"+rowData.getValue(), rowData.getColor(), rowData.getLabel()));
            } else {
                entry.setData(new ChartLabel(rowData.getValue(), rowData.getColor(), rowData.getLabel()));
            }
            values.add(entry);
            xValueStrings.add(tableRows.get(i).getLabel());
        }

        LineDataSet data_set = new LineDataSet(values, TextUtils.isEmpty(data.getHeader()) ? "智慧点" : data.getHeader());
        data_set.setLineWidth(0.6f);
        // One color per row, applied to the line segments in order.
        data_set.setColors(colorList);
        //设置曲线样式
        if (data.getChartName().equals("chart_line_curve")) {
            data_set.setDrawFilled(false);
            data_set.setAxisDependency(YAxis.AxisDependency.LEFT);
            data_set.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        }
        data_set.setDrawCircles(false);
        // colorList has at least one item here, because empty row lists returned earlier.
        data_set.setCircleColor(colorList.get(0));
        data_set.setDrawValues(false);
        // This later call replaces the width of 0.6 set above.
        data_set.setLineWidth(1.5f);
        // Color value 0 is fully transparent, so no highlight lines are drawn while the marker
        // still appears.
        data_set.setHighLightColor(0);

        LineData lineData = new LineData();
        lineData.addDataSet(data_set);

        LineChart lineChart = (LineChart) chartView;
        lineChart.animateXY(3000, 3000);
        SingleMarkerView mv = new SingleMarkerView(activity, 0, screenWidth, screenHeight);
        lineChart.setMarker(mv);
        lineChart.getXAxis().setGranularity(1f);
        lineChart.setNoDataText("暂无数据");
        lineChart.getAxisLeft().setGranularity(1f);
        setupXAxisLabels(xValueStrings, lineChart);
        lineChart.setData(lineData);

        lineChart.getLegend().setEnabled(false);
        lineChart.getXAxis().setLabelCount(xValueStrings.size(), false);
        lineChart.setScaleYEnabled(false);
        lineChart.getXAxis().setGranularity(1f);
        //如果超过5条数据，则对折线图处理
        if (values.size() > 5) {
            lineChart.setScaleEnabled(true);
            lineChart.setVisibleXRangeMaximum(5);  //设置可见区域大小
            lineChart.setDragEnabled(true);
            lineChart.setDoubleTapToZoomEnabled(true);
        }
        lineChart.invalidate();
    }

    /**
     * 绘制堆叠柱状图
     */
    private void renderStackedBarChart(ChartDetail data) {
        // Each series becomes one stacked bar at x equal to its index, with its value array as the
        // segments; the attached category carries one "label:value" line per segment for the
        // marker.
        ChartDetail.ChartData chartData = data.getData();
        if (chartData == null) {
            showEmptyView();
            return;
        }
        List<ChartDetail.ChartSeries> series = chartData.getSeries();
        List<Integer> colors = chartData.getColors();
        final List<String> labels = chartData.getLabels();
        List<String> valueStrings = new ArrayList<>();
        // An empty series or color list shows the placeholder instead of an uncolored chart.
        if (series.size() == 0 || colors.size() == 0) {
            showEmptyView();
            return;
        }
        List<BarEntry> values = new ArrayList<>();
        for (int i = 0; i < series.size(); i++) {
            ChartDetail.ChartSeries item = series.get(i);
            ChartCategoryList.ChartCategory category = new ChartCategoryList.ChartCategory();
            category.setName(item.getUnit());

            float[] itemValue = item.getValues();
            List<ChartLabel> itemLabelList = new ArrayList<>();
            for (int t = 0; t < itemValue.length; t++) {
                // Values are truncated for the marker text, so 3.9 under label "Size" reads
                // "Size:3"; labels must have at least as many items as each value array.
                int mValue = (int) itemValue[t];
                ChartLabel label;
                // 颜色不足时从头循环取色
                if (t < ChartColors.COLORS.length) {
                    label = new ChartLabel((labels.get(t)+":"+mValue), ChartColors.COLORS[t]);
                } else {
                    // With COLORS of length n, segment n takes COLORS[0] and segment n + 1 takes
                    // COLORS[1].
                    label = new ChartLabel((labels.get(t)+":"+mValue), ChartColors.COLORS[t - ChartColors.COLORS.length]);
                }
                itemLabelList.add(label);
            }
            category.setItems(itemLabelList);
            // Series names become the x-axis labels, in the same order as the entries.
            valueStrings.add(item.getName());
            BarEntry entry=new BarEntry(i, item.getValues());
            entry.setData(category);
            values.add(entry);
        }
        BarDataSet barDataSet = new BarDataSet(values, "");
        if (!colors.isEmpty()) {
            barDataSet.setColors(colors);
            // The stack labels give the legend one entry per segment, paired with the colors by
            // index.
            barDataSet.setStackLabels(labels.toArray(new String[labels.size()]));
        }

        BarData barData = new BarData(barDataSet);
        BarChart barChart = (BarChart) chartView;
        barChart.animateXY(3000, 3000);
        barChart.getXAxis().setDrawGridLines(false);

        barData.setBarWidth(0.3f);
        setupXAxisLabels(valueStrings, barChart);
        barChart.setNoDataText("暂无数据");
        barData.setDrawValues(false);
        barChart.getXAxis().setGranularity(1f);

        // Uses the bar marker because each entry carries a multi-line category rather than a
        // single label.
        BarMarkerView barMarkerView = new BarMarkerView(activity, 0, screenWidth,0);
        barChart.setMarker(barMarkerView);

        barChart.getXAxis().setLabelCount(valueStrings.size(), false);
        Legend l = barChart.getLegend();
        // The legend is shown at the bottom left and wraps, since stacked bars need it to name the
        // segments.
        l.setEnabled(true);
        //设置图例的位置
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
        l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        l.setForm(Legend.LegendForm.CIRCLE);
        l.setWordWrapEnabled(true);
        l.setDrawInside(false);
        l.setXEntrySpace(12f);
        l.setYOffset(4f);
        l.setYEntrySpace(12f);
        barChart.getAxisLeft().setGranularity(1f);
        barChart.setScaleYEnabled(false);
        barChart.setData(barData);
        //如果超过5条数据，则对柱状图进行处理
        if (values.size() > 5) {
            barChart.setScaleEnabled(true);
            if (dataBean.getId().equals("patrolReport1")) {
                barChart.setVisibleXRangeMaximum(3);  //设置可见区域大小
            } else {
                barChart.setVisibleXRangeMaximum(5);  //设置可见区域大小
            }
            barChart.setDragEnabled(true);
            barChart.setDoubleTapToZoomEnabled(true);
        }
        barChart.invalidate();
    }

    /**
     * 绘制多组柱状图形
     */
    private void renderGroupBarChart(ChartOptions data, MoreGroupBarResponseBean moreGroupBarResponseBean) {
        if (data == null) {
            showEmptyView();
            return;
        }
        // Each section becomes one bar data set of xSize entries. xSize comes from the first
        // section, so every section needs at least that many items, and names and colors are
        // indexed by section.
        ChartOptions.ChartOptionsData optionsData = data.getOptions();
        if (optionsData == null) {
            showEmptyView();
            return;
        }
        List<ChartOptions.ChartOptionsData.ChartOptionsSection> itemData = optionsData.getSections();
        final int dataSize = itemData.size();
        if (dataSize == 0) {
            showEmptyView();
            return;
        }
        // xLabels name the groups on the axis, and names label each data set in the legend.
        final List<String> xValues = data.getOptions().getXLabels();
        final List<String> labels = data.getOptions().getNames();
        final int xSize = itemData.get(0).getItems().size();
        if (labels.size() == 0 || xSize == 0) {
            showEmptyView();
            return;
        }

        ChartCategoryList categoryList = new ChartCategoryList();
        List<ChartCategoryList.ChartCategory> categoryOutList = new ArrayList<>();
        // Builds one marker category per x position from the response bean, with one "yTitle:data"
        // line per y item, colored by its position in COLORS.
        if (moreGroupBarResponseBean!=null && moreGroupBarResponseBean.getData().size()!= 0){
            for (int n=0; n< moreGroupBarResponseBean.getData().size(); n++){
                ChartCategoryList.ChartCategory category = new ChartCategoryList.ChartCategory();
                category.setName(moreGroupBarResponseBean.getData().get(n).getXTitle());
                List<ChartLabel> itemLabelList = new ArrayList<>();
                for (int b=0; b< moreGroupBarResponseBean.getData().get(n).getYData().size(); b++){
                    ChartLabel label = new ChartLabel((moreGroupBarResponseBean.getData().get(n).getYData().get(b).getYTitle()+":"+moreGroupBarResponseBean.getData().get(n).getYData().get(b).getData()),ChartColors.COLORS[b]);
                    itemLabelList.add(label);
                }
                category.setItems(itemLabelList);
                categoryOutList.add(category);
            }
        }
        categoryList.setEntries(categoryOutList);

        List<IBarDataSet> dataSetsList = new ArrayList<>();
        for (int i = 0; i < dataSize; i++) {
            List<BarEntry> values = new ArrayList<>();
            for (int j = 0; j < xSize; j++) {
                BarEntry entry=new BarEntry(j, Float.valueOf(itemData.get(i).getItems().get(j).getText()));
                // Categories are attached only when there is at least one for each x position;
                // otherwise the entries carry no marker data.
                if (categoryOutList.size()>=xSize) {
                    entry.setData(categoryOutList.get(j));
                }
                values.add(entry);
            }
            BarDataSet barDataSet = new BarDataSet(values, labels.get(i));
            barDataSet.setColor(optionsData.getColors().get(i));
            dataSetsList.add(barDataSet);
        }

        BarChart barChart = (BarChart) chartView;
        BarData barData = new BarData(dataSetsList);
        int dataSets = dataSetsList.size();
        barData.setDrawValues(false);
        // The bar width shrinks as data sets are added: 2 sets give 0.7 / 2 / 10 * 9 = 0.315, 3
        // sets give 0.21.
        float barWidth = (float) (0.7 / dataSets / 10.0 * 9.0);
        barData.setBarWidth(barWidth);
        // groupBars moves the entries so that group k starts at x = 0.93 * k: the group width is
        // the 0.3 group space plus dataSets * barWidth, and 0.7 / 10 * 9 gives 0.63 for any count.
        barData.groupBars(0f, 0.3f, 0f);


        barChart.setDrawGridBackground(false);
        barChart.setDrawBarShadow(false);
        barChart.setHighlightFullBarEnabled(false);
        setupXAxisLabels(xValues, barChart);
        barChart.setNoDataText("暂无数据");

        // Centers each axis label under its group, and the zero minimum keeps the first group
        // against the left edge.
        barChart.getXAxis().setCenterAxisLabels(true);
        barChart.getXAxis().setLabelCount(xValues.size());
        barChart.getXAxis().setAxisMinimum(0.0f);
        barChart.animateXY(3000, 3000);
        barChart.getXAxis().setGranularity(1f);
        barChart.getAxisLeft().setGranularity(1f);

        // The bar marker is installed only when categories exist, so without the response bean
        // tapping shows no marker.
        if (!categoryOutList.isEmpty()) {
            BarMarkerView barMarkerView =
                    new BarMarkerView(activity, 0, screenWidth, 0);
            barChart.setMarker(barMarkerView);
        }

        Legend l = barChart.getLegend();
        l.setEnabled(true);
        //设置图例的位置
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
        l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        l.setForm(Legend.LegendForm.CIRCLE);
        l.setWordWrapEnabled(true);
        l.setDrawInside(false);
        l.setXEntrySpace(12f);
        l.setYOffset(4f);
        l.setYEntrySpace(12f);

        // Data is set only after the axis, marker and legend are configured, so the first draw
        // uses that configuration.
        barChart.setData(barData);
        barChart.getXAxis().setLabelCount(xValues.size(), false);
        barChart.getXAxis().setGranularity(1.0f);
        barChart.setScaleYEnabled(false);

        //如果超过5条数据，则对柱状图进行处理
        if (xValues.size() > 5) {
            barChart.getViewPortHandler().getMatrixTouch().postScale(4f, 1f);
            barChart.setScaleEnabled(true);
            barChart.setVisibleXRangeMaximum(5);  //设置可见区域大小
            barChart.setDragEnabled(true);
            barChart.setDoubleTapToZoomEnabled(true);
        }
        barChart.invalidate();
    }

    /**
     * 多组折线图
     */
    private void renderGroupLineChart(ChartOptions data, MoreGroupBarResponseBean moreGroupBarResponseBean) {
        // Same input checks and section-to-data-set mapping as renderGroupBarChart, but each
        // section is a line at x equal to the item index, without grouping.
        if (data == null) {
            showEmptyView();
            return;
        }
        ChartOptions.ChartOptionsData optionsData = data.getOptions();
        if (optionsData == null) {
            showEmptyView();
            return;
        }
        List<ChartOptions.ChartOptionsData.ChartOptionsSection> itemData = optionsData.getSections();
        final int dataSize = itemData.size();
        if (dataSize == 0) {
            showEmptyView();
            return;
        }
        final List<String> xValues = data.getOptions().getXLabels();
        final List<String> labels = data.getOptions().getNames();
        final int xSize = itemData.get(0).getItems().size();
        if (labels.size() == 0 || xSize == 0) {
            showEmptyView();
            return;
        }

        ChartCategoryList categoryList = new ChartCategoryList();
        List<ChartCategoryList.ChartCategory> categoryOutList = new ArrayList<>();
        if (moreGroupBarResponseBean!=null && moreGroupBarResponseBean.getData().size()!= 0){
            for (int n=0; n< moreGroupBarResponseBean.getData().size(); n++){
                // k restarts for each category and wraps to 0 at the end of COLORS, so y item
                // COLORS.length takes COLORS[0] again.
                int k = 0;
                ChartCategoryList.ChartCategory category = new ChartCategoryList.ChartCategory();
                category.setName(moreGroupBarResponseBean.getData().get(n).getXTitle());
                List<ChartLabel> itemLabelList = new ArrayList<>();
                for (int b=0; b< moreGroupBarResponseBean.getData().get(n).getYData().size(); b++){
                    if (k>= ChartColors.COLORS.length ) {
                        k = 0;
                    }
                    ChartLabel label = new ChartLabel((moreGroupBarResponseBean.getData().get(n).getYData().get(b).getYTitle()+":"+moreGroupBarResponseBean.getData().get(n).getYData().get(b).getData()),ChartColors.COLORS[k]);
                    itemLabelList.add(label);
                    k++;
                }
                category.setItems(itemLabelList);
                categoryOutList.add(category);
            }
        }
        categoryList.setEntries(categoryOutList);

        List<ILineDataSet> dataSetsList = new ArrayList<>();
        for (int i = 0; i < dataSize; i++) {
            List<Entry> values = new ArrayList<>();
            for (int j = 0; j < xSize; j++) {
                Entry entry=new Entry(j, Float.valueOf(itemData.get(i).getItems().get(j).getText()));
                // As in the bar version, categories are attached only when each x position has
                // one.
                if (categoryOutList.size()>=xSize) {
                    entry.setData(categoryOutList.get(j));
                }
                values.add(entry);
            }
            LineDataSet lineDataSet = new LineDataSet(values, labels.get(i));
            lineDataSet.setColor(optionsData.getColors().get(i));
            lineDataSet.setLineWidth(0.6f);
            lineDataSet.setDrawCircles(false);
            lineDataSet.setDrawValues(false);
            // The later 1.5 replaces the 0.6 set two lines above.
            lineDataSet.setLineWidth(1.5f);
            lineDataSet.setHighLightColor(0);
            dataSetsList.add(lineDataSet);

        }

        LineData lineData = new LineData(dataSetsList);
        LineChart lineChart = (LineChart) chartView;
        lineChart.animateXY(3000, 3000);

        SingleMarkerView mv = new SingleMarkerView(activity, 0, screenWidth, screenHeight);
        lineChart.setMarker(mv);

        lineChart.getXAxis().setGranularity(1f);
        lineChart.setNoDataText("暂无数据");
        lineChart.getAxisLeft().setGranularity(1f);
        setupXAxisLabels(xValues, lineChart);
        lineChart.setData(lineData);

        // The legend is hidden here, unlike in the grouped bar chart, so the lines are told apart
        // only through the marker.
        lineChart.getLegend().setEnabled(false);
        lineChart.getXAxis().setLabelCount(xValues.size(), false);
        lineChart.setScaleYEnabled(false);
        lineChart.getXAxis().setGranularity(1f);
        //如果超过5条数据，则对折线图处理
        if (xSize > 5) {
            lineChart.setScaleEnabled(true);
            lineChart.setVisibleXRangeMaximum(5);  //设置可见区域大小
            lineChart.setDragEnabled(true);
            lineChart.setDoubleTapToZoomEnabled(true);
        }
        // When categories exist, this bar marker replaces the SingleMarkerView set above, because
        // the later setMarker call wins.
        if (!categoryOutList.isEmpty()) {
            BarMarkerView barMarkerView =
                    new BarMarkerView(activity, 0, screenWidth, 0);
            lineChart.setMarker(barMarkerView);
        }
        lineChart.invalidate();
    }

    /**
     * LinearLayout中设置子View的大小
     */
    private LinearLayout.LayoutParams createLayoutParams() {
        // Full container width and a fixed height obtained from DensityUtil.dp2px for 250.
        return new LinearLayout.LayoutParams(LinearLayout.LayoutParams. MATCH_PARENT, DensityUtil.dp2px(activity, 250));
    }

    /**
     * 横向拖动超过48像素时阻止父容器拦截触摸事件
     */
    private void setupTouchListener() {
        // Returns early when no chart has been created, for example after an unmatched chart name
        // on the first load.
        if (chartView == null) {
            return;
        }
        chartView.setOnTouchListener(new View.OnTouchListener() {
            // Where the finger went down, so deltaX below is the distance dragged sideways.
            private float mPosStart;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The raw action is compared without masking, so second-finger pointer events
                // match neither case and change nothing.
                int action = event.getAction();
                switch (action) {
                case MotionEvent.ACTION_DOWN: {
                    // Recorded on every new touch, so each drag is measured from its own starting
                    // point.
                    mPosStart = event.getX();
                    break;
                }
                case MotionEvent.ACTION_MOVE: {
                    float MaxX = event.getX();
                    float deltaX = MaxX - mPosStart;
                    // A drag of more than 48 px either way stops the parent from intercepting the
                    // gesture. At 48 px or less the parent may intercept again.
                    boolean isPermitGesture = Math.abs(deltaX) > 48;
                    if (!isPermitGesture) {
                        chartView.requestDisallowInterceptTouchEvent(false);
                    } else {
                        chartView.requestDisallowInterceptTouchEvent(true);
                    }
                    break;
                }
                }
                // Always false, so the chart still receives the event and handles zoom, drag and
                // highlight itself.
                return false;
            }
        });

    }

    /**
     * 设置x轴的文字标签
     */
    private void setupXAxisLabels(final List<String> labels, BarLineChartBase chartView) {
        // With no labels or no chart, the axis keeps its existing formatter.
        if (labels == null || labels.size() == 0 || chartView == null){
            return;
        }

        XAxis xAxis = chartView.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);

        // The value is truncated to an index into labels: with [Mon, Tue], 0.9 gives "Mon", 1.0
        // gives "Tue", and 2.0 or -0.5 give an empty string.
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                if (value < 0 || (int) value >= labels.size()) {
                    return "";
                }
                return labels.get((int) value);
            }
        });
    }
}
