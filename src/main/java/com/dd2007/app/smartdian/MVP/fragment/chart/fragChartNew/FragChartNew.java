/*
 * Renders one report as a chart. The report bean comes from the fragment arguments, and its
 * display mode (or the id leaseRanking5) decides which of the bar, line, pie or horizontal bar
 * views is configured before the presenter is asked for data. The presenter answers through
 * showSingleChart for single-series modes, showGroupChart for multi-series modes, or
 * showEmptyState. The draw methods turn response rows into MPAndroidChart entries, colours, x-axis
 * labels and marker payloads. Choosing a time option from the popup reloads the same report with a
 * 1-based option index. The fields report, colorList, totalValue and centerText are shared between
 * setup, drawing and the pie selection listener, so setup must run after report is read, and
 * onValueSelected depends on the most recent drawPieData call.
 */
package com.dd2007.app.smartdian.MVP.fragment.chart.fragChartNew;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.TimeUtils;
import com.dd2007.app.smartdian.MVP.fragment.chart.frag_chart_XJY.ChartCategoryList;
import com.dd2007.app.smartdian.MVP.fragment.chart.frag_chart_XJY.ChartColors;
import com.dd2007.app.smartdian.MVP.fragment.chart.frag_chart_XJY.ChartDetail;
import com.dd2007.app.smartdian.MVP.fragment.chart.frag_chart_XJY.ChartLabel;
import com.dd2007.app.smartdian.MVP.fragment.chart.frag_chart_XJY.ChartOptions;
import com.dd2007.app.smartdian.R;
import com.dd2007.app.smartdian.base.BaseApplication;
import com.dd2007.app.smartdian.base.BaseFragment;
import com.dd2007.app.smartdian.okhttp3.entity.bean.MpPieChartDataBean;
import com.dd2007.app.smartdian.okhttp3.entity.response.ChartSigleResponse;
import com.dd2007.app.smartdian.okhttp3.entity.response.MainReportDataBean;
import com.dd2007.app.smartdian.okhttp3.entity.response.MoreGroupBarResponseBean;
import com.dd2007.app.smartdian.tools.CommonUtils;
import com.dd2007.app.smartdian.view.BarMarkerView;
import com.dd2007.app.smartdian.view.SingleMarkerView;
import com.dd2007.app.smartdian.view.popup.ChartTimeNewPopup;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.charts.HorizontalBarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 功能描述：报表
 */
public class FragChartNew extends BaseFragment<FragChartNewPresenter> implements OnChartValueSelectedListener, FragChartNewContract.FragChartNewView {
    /**
     * The four chart views are bound from one layout, and only the draw methods make them visible.
     * Each setup and draw method works on exactly one of them, chosen by the report's display
     * mode.
     */
    @BindView(R.id.chart_bar)
    BarChart chartBar;
    @BindView(R.id.chart_line)
    LineChart chartLine;
    @BindView(R.id.chart_pie)
    PieChart chartPie;
    @BindView(R.id.chart_bar_horizontal)
    HorizontalBarChart chartBarHorizontal;
    @BindView(R.id.tv_chart_title)
    TextView tvChartTitle;
    @BindView(R.id.tv_chart_time)
    TextView tvChartTime;
    /**
     * Shown by default in initViews and again by showEmptyState. It is hidden only when the
     * horizontal bar chart draws its data.
     */
    @BindView(R.id.fl_bar_home)
    FrameLayout flBarHome;
    /**
     * Made visible only by showEmptyState. showSingleChart and showGroupChart hide it again before
     * drawing.
     */
    @BindView(R.id.empty_container)
    LinearLayout emptyContainer;
    /**
     * Set from the fragment arguments in initViews. Every setup and draw method, and every
     * presenter request, reads its id, name or display mode, so it must be set before any of them
     * run.
     */
    MainReportDataBean.DataBean report;
    private View rootView;
    /**
     * Both sizes are passed to every marker view. onCreateView fills them before onViewCreated
     * runs the setup methods that build those markers.
     */
    private float screenWidth;//获取屏幕的宽
    private float screenHeight;//获取屏幕的高
    /**
     * Hex colour strings. The bar, pie, stacked, grouped and multi-line draws reload them from
     * R.array.chart_colors_array, and the admin pie replaces them with two fixed colours. The
     * indexes that read this list wrap back to the start when they run past its end.
     */
    List<String> colorList;
    /**
     * Only the admin pie path writes it, from the item named "已用". It is never reset between
     * draws, so an admin pie without that item keeps the previous text.
     */
    String centerText = "";
    private List<String> timeOptions;
    /**
     * Rebuilt on every tap from the current label text and the parsed option list.
     */
    private ChartTimeNewPopup timePopup;
    /**
     * drawPieData sets it to the plain sum of the raw slice values. onValueSelected compares it
     * with 0 to decide whether to show "0" instead of a placeholder value.
     */
    Float totalValue = 0.0f;//饼状图中所有item数据总和

    /**
     * Keys the presenter with the base fragment's tag plus the current epoch milliseconds, so
     * instances created in different milliseconds get distinct keys.
     */
    @Override
    protected FragChartNewPresenter createPresenter() {
        long now = TimeUtils.getNowMills();
        return new FragChartNewPresenter(tag + now);
    }

    /**
     * Only inflates, binds the views and records the display size. All chart configuration waits
     * for onViewCreated, which the framework calls after this returns.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_chartnew, container, false);
        ButterKnife.bind(this, rootView);
        //公共设置
        WindowManager wm = getActivity().getWindowManager();
        // These are pixel sizes of the default display, read through the hosting activity, so
        // getActivity() must be non-null at this point.
        screenWidth = wm.getDefaultDisplay().getWidth();
        screenHeight = wm.getDefaultDisplay().getHeight();

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters here. initViews reads the arguments, configures the chart and starts the
        // first presenter request; loadData is empty.
        initViews();
        loadData();
    }

    @Override
    protected void initViews() {

        // The arguments must carry a Serializable report under the key "bean". Every later step of
        // this method reads it.
        report = (MainReportDataBean.DataBean) getArguments().getSerializable("bean");
        tvChartTitle.setText(report.getName());
        // timeOption is a comma-separated list, e.g. "a,b,c" gives three options. With one option
        // or none, the time label stays hidden, but the first request still asks for option "1".
        String timeOption = report.getTimeOption();
        if (!TextUtils.isEmpty(timeOption)) {
            timeOptions = Arrays.asList(timeOption.split(","));
            // timeOptions is kept even when it holds a single entry. onViewClicked repeats the
            // size check, so one entry never opens the popup.
            if (timeOptions != null && timeOptions.size() > 1) {
                tvChartTime.setText(CommonUtils.getTimeLabel(timeOptions.get(0)));
                tvChartTime.setVisibility(VISIBLE);
            } else {
                tvChartTime.setVisibility(GONE);
            }
        } else {
            tvChartTime.setVisibility(GONE);
        }
        flBarHome.setVisibility(VISIBLE);//默认展示图表
        // This id always takes the horizontal bar setup, whatever its display mode.
        // showSingleChart makes the same check so that setup and drawing agree.
        if ("leaseRanking5".equals(report.getId())) {//客户租售排行中的menu属性没有根据displayMode口来做不同样式的图表处理
            setupHorizontalBarChart();
        } else {
            // A display mode outside "1" to "8" configures no chart, but the presenter is still
            // asked for data.
            switch (report.getDisplayMode()) {
                case "1"://柱状图
                    setupBarChart();
                    break;
                case "2"://折线图
                    setupLineChart();
                    break;
                case "3"://饼状图
                case "4"://甜圈图
                    setupPieChart();
                    break;
                case "5"://分组柱状图
                    setupGroupedBarChart();
                    break;
                case "6"://堆积柱状图
                    setupStackedBarChart();
                    break;
                case "7"://多折线图
                    setupMultiLineChart();
                    break;
                case "8"://条形图
                    setupHorizontalBarChart();
                    break;
            }
        }
        //显示图表
        presenter.loadChartData(report, "1");//调用单样式图表部分数据显示
    }

    /**
     * 图表时间选择
     */
    @OnClick({R.id.tv_chart_time})
    public void onViewClicked(View view) {
        // The popup opens only when there is a real choice. It drops down below the label, shifted
        // 30 px to the left, and receives the label's current text together with the option list.
        if (view.getId() == R.id.tv_chart_time) {//图表时间选择
            if (timeOptions != null && timeOptions.size() > 1) {
                timePopup = new ChartTimeNewPopup(getContext(),  this, tvChartTime.getText().toString());
                timePopup.setData(timeOptions);
                timePopup.showAsDropDown(tvChartTime, -30, 0);
            }
        }
    }

    /**
     * 图表时间选择
     */
    @Override
    public void selectTimeOption(int position) {
        // position indexes timeOptions. The presenter receives it 1-based as a string: position 0
        // sends "1", the same value the initial request in initViews uses, and position 2 sends
        // "3".
        tvChartTime.setText(CommonUtils.getTimeLabel(timeOptions.get(position)));
        presenter.loadChartData(report, position + 1 + "");//调用单样式图表部分数据显示
    }

    /**
     * 基本图表通用方法
     */

    private void styleChart(BarLineChartBase chart) {
        // Base settings shared by the bar, line and horizontal bar charts. Each setup method calls
        // this first and then changes what differs, such as the legend, the markers and Y scaling.
        chart.getDescription().setEnabled(false);//设置描述是否显示，默认显示并在右下角
        chart.setScaleEnabled(true);// 设置缩放
        chart.setDrawGridBackground(false);// 背景是否去网格
        chart.setDragEnabled(true);// 设置拖动
        chart.setDoubleTapToZoomEnabled(false);
        chart.setHighlightPerDragEnabled(true);//设置是否可以拖动高亮线
        chart.getAxisRight().setEnabled(false);
        chart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);//定义X轴的位置。
        chart.getXAxis().setDrawGridLines(false);//背景是否去网格
        chart.getAxisLeft().setStartAtZero(true);//设置Y轴从Zero开始
        if (chart == null) return;
        // The listener sees every touch before the chart does and always returns false, so the
        // chart's own drag and zoom handling still runs afterwards.
        chart.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {

                switch (motionEvent.getAction()) {
                    //用户触屏
                    case MotionEvent.ACTION_DOWN:
                        break;
                    case MotionEvent.ACTION_MOVE:
                        float moveX = motionEvent.getX();
                        // x is measured from the chart's left edge. A move within 48 px of that
                        // edge (e.g. x = 30) lets the ancestors intercept the gesture. Further in
                        // (e.g. x = 200), the chart keeps the gesture for its own horizontal drag.
                        if ((moveX - 0) <= 48) {
                            chart.requestDisallowInterceptTouchEvent(false);
                        } else {
                            chart.requestDisallowInterceptTouchEvent(true);
                        }
                        break;
                }
                return false;
            }
        });
    }

    /**
     * 柱状图
     */

    private void setupBarChart() {
        // Configures chartBar for display mode 1. drawBarData later supplies one entry per item,
        // and each entry carries a ChartLabel payload.
        styleChart(chartBar);
        chartBar.setHighlightFullBarEnabled(false);//是否突出显示整个bar
        chartBar.setDrawBarShadow(false);
        chartBar.setNoDataText("暂无数据");
        chartBar.animateXY(3000, 3000);//设置动画
        //marker
        chartBar.setMarker(new SingleMarkerView(getContext(), 0, screenWidth, screenHeight));
        chartBar.getAxisLeft().setGranularity(1f);//不显示小数点，由于值都为整数，所有设置设置后的粒度都为1
        Legend legend = chartBar.getLegend();//图例
        legend.setEnabled(false);
        chartBar.getXAxis().setGranularity(1f);
        // X zoom stays on from styleChart and Y zoom is turned off, so pinching only stretches
        // along the categories.
        chartBar.setScaleYEnabled(false);//设置是否可以缩放 Y 轴
    }

    /**
     * 堆积图
     */
    private void setupStackedBarChart() {
        // Mode 6 shares chartBar with modes 1 and 5. Only one of these setups runs per fragment,
        // because initViews takes a single branch. The BarMarkerView used here receives a
        // ChartCategory per bar from drawStackedBarData, not a single ChartLabel.
        styleChart(chartBar);
        chartBar.animateXY(3000, 3000);
        XAxis xAxis = chartBar.getXAxis();
        xAxis.setDrawGridLines(false);//背景是否去网格
        chartBar.setNoDataText("暂无数据");
        xAxis.setGranularity(1f);//不显示小数点，由于值都为整数，所有设置设置后的粒度都为1
        //marker
        chartBar.setMarker(new BarMarkerView(getContext(), 0, screenWidth, 0));
        Legend legend = chartBar.getLegend();
        // For a stacked data set the legend lists one entry per stack segment, named by the stack
        // labels that drawStackedBarData sets.
        legend.setEnabled(true);//设置图例是否显示
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);//设置图例垂直方向放置在图表底部
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);//设置图例水平方向对齐图表的方向内左边
        legend.setOrientation(Legend.LegendOrientation.HORIZONTAL);//设置方向，横向or纵向
        legend.setForm(Legend.LegendForm.CIRCLE);//设置形状，圆形or方形
        legend.setWordWrapEnabled(true);//换行
        legend.setDrawInside(false);//是否(true)或不(false)绘制内
        legend.setXEntrySpace(12f);//图例之间的间隔
        legend.setYOffset(4f);//与图表的距离
        legend.setYEntrySpace(12f);//文字信息之间的间隔
        chartBar.getAxisLeft().setGranularity(1f);//不显示小数点，由于值都为整数，所有设置设置后的粒度都为1
        chartBar.setScaleYEnabled(false);//设置是否可以缩放 Y 轴

    }

    /**
     * 分组柱状图
     */
    private void setupGroupedBarChart() {
        // Configures chartBar for display mode 5. Labels are centred so that each x label sits
        // under the middle of its bar group.
        styleChart(chartBar);
        chartBar.setDrawBarShadow(false);
        chartBar.setHighlightFullBarEnabled(false);
        chartBar.setNoDataText("暂无数据");
        XAxis xAxis = chartBar.getXAxis();
        xAxis.setCenterAxisLabels(true); // enable centering the labels for support mode
        // Matches the fromX of 0 that drawGroupedBarData passes to groupBars. Changing one without
        // the other shifts the groups against their labels.
        xAxis.setAxisMinimum(0.0f);
        chartBar.animateXY(3000, 3000);//设置动画
        xAxis.setGranularity(1f);//不显示小数点，由于值都为整数，所有设置设置后的粒度都为1
        chartBar.getAxisLeft().setGranularity(1f);//不显示小数点，由于值都为整数，所有设置设置后的粒度都为1
        chartBar.setScaleYEnabled(false);//设置是否可以缩放 Y 轴
        Legend legend = chartBar.getLegend();
        legend.setEnabled(true);//设置图例是否显示
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);//设置图例垂直方向放置在图表底部
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);//设置图例水平方向对齐图表的方向内左边
        legend.setOrientation(Legend.LegendOrientation.HORIZONTAL);//设置方向，横向or纵向
        legend.setForm(Legend.LegendForm.CIRCLE);//设置形状，圆形or方形
        legend.setWordWrapEnabled(true);//换行
        legend.setDrawInside(false);//是否(true)或不(false)绘制内
        legend.setXEntrySpace(12f);//图例之间的间隔
        legend.setYOffset(4f);//与图表的距离
        legend.setYEntrySpace(12f);//文字信息之间的间隔
    }

    /**
     * 折线图
     */
    private void setupLineChart() {
        // Modes 2 and 7 configure chartLine in exactly the same way. They differ only in the draw
        // step, where mode 7 also installs a BarMarkerView when categories exist.
        styleChart(chartLine);
        chartLine.animateXY(3000, 3000);
        //marker
        chartLine.setMarker(new SingleMarkerView(getContext(), 0, screenWidth, screenHeight));
        XAxis xAxis_lineChart = chartLine.getXAxis();
        xAxis_lineChart.setGranularity(1f);//不显示小数点，由于值都为整数，所有设置设置后的粒度都为1
        chartLine.setNoDataText("暂无数据");
        chartLine.getAxisLeft().setGranularity(1f);//不显示小数点，由于值都为整数，所有设置设置后的粒度都为1
        Legend legend = chartLine.getLegend();
        legend.setEnabled(false);
        chartLine.setScaleYEnabled(false);//设置是否可以缩放 Y 轴
        XAxis xAxis = chartLine.getXAxis();
        xAxis.setGranularity(1f);//不显示小数点，由于值都为整数，所有设置设置后的粒度都为1

    }

    /**
     * 多折线图
     */
    private void setupMultiLineChart() {
        // Same settings as setupLineChart. The legend stays off even though drawMultiLineData
        // gives each line's data set its own name.
        styleChart(chartLine);
        chartLine.animateXY(3000, 3000);
        //marker
        chartLine.setMarker(new SingleMarkerView(getContext(), 0, screenWidth, screenHeight));
        XAxis xAxis_lineChart = chartLine.getXAxis();
        xAxis_lineChart.setGranularity(1f);//不显示小数点，由于值都为整数，所有设置设置后的粒度都为1
        chartLine.setNoDataText("暂无数据");
        chartLine.getAxisLeft().setGranularity(1f);//不显示小数点，由于值都为整数，所有设置设置后的粒度都为1
        Legend legend = chartLine.getLegend();
        legend.setEnabled(false);
        chartLine.setScaleYEnabled(false);//设置是否可以缩放 Y 轴
        XAxis xAxis = chartLine.getXAxis();
        xAxis.setGranularity(1f);//不显示小数点，由于值都为整数，所有设置设置后的粒度都为1

    }

    /**
     * 饼状图&甜甜圈
     */
    private void setupPieChart() {
        // Percent mode makes the library derive shares from the slice values. The drawn values are
        // turned off in drawPieData, and each label carries its own percentage text instead.
        chartPie.setUsePercentValues(true);
        chartPie.getDescription().setEnabled(false);
        chartPie.setHoleColor(Color.WHITE);//设置圆孔颜色
        chartPie.setTransparentCircleColor(Color.WHITE);//设置透明圆的颜色
        chartPie.setTransparentCircleAlpha(110);//透明度
        // Both radii are percentages of the pie radius, so the 57 ring sits just outside the 52
        // hole.
        chartPie.setHoleRadius(52f);//内圆半径
        chartPie.setTransparentCircleRadius(57f);//透明度圆半径
        chartPie.setCenterTextSize(14.0f);
        chartPie.setDrawCenterText(true);//绘制中心文字
        chartPie.setRotationAngle(270);//设置初始的旋转角度
        chartPie.setRotationEnabled(false);//禁止旋转
        chartPie.setHighlightPerTapEnabled(true);//触摸高亮
        // Only the pie registers this fragment as its value-selected listener, which is why
        // onValueSelected can cast every entry to PieEntry.
        chartPie.setOnChartValueSelectedListener(this);
        Legend legend = chartPie.getLegend();
        legend.setEnabled(true);//设置图例是否显示
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);//设置图例垂直方向放置在图表底部
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);//设置图例水平方向对齐图表的方向内左边
        legend.setOrientation(Legend.LegendOrientation.HORIZONTAL);//设置方向，横向or纵向
        legend.setForm(Legend.LegendForm.CIRCLE);//设置形状，圆形or方形
        legend.setWordWrapEnabled(true);//换行
        legend.setDrawInside(false);//是否(true)或不(false)绘制内
        legend.setXEntrySpace(12f);//图例之间的间隔
        legend.setYOffset(4f);//与图表的距离
        legend.setYEntrySpace(12f);//文字信息之间的间隔
        chartPie.setDrawSliceText(false);//是否显示内容文字
        chartPie.setExtraOffsets(5f, 0f, 5f, 0f);//设置饼图左右偏移
        // This reads report, so it relies on initViews having loaded the report first. Mode "3"
        // draws a full pie and mode "4" a donut.
        if ("3".equals(report.getDisplayMode())) {
            chartPie.setDrawHoleEnabled(false);//根据类型设关闭与开启甜甜圈的显示
        } else {
            chartPie.setDrawHoleEnabled(true);
        }
        //marker
        chartPie.setMarker(new SingleMarkerView(getContext(), 0, screenWidth, screenHeight));
    }

    /**
     * 条形图
     */
    private void setupHorizontalBarChart() {
        styleChart(chartBarHorizontal);
        chartBarHorizontal.setHighlightFullBarEnabled(false);//是否突出显示整个bar
        chartBarHorizontal.setDrawBarShadow(false);
        chartBarHorizontal.setNoDataText("暂无数据");
        chartBarHorizontal.animateXY(3000, 3000);//设置动画
        //marker
        chartBarHorizontal.setMarker(new SingleMarkerView(getContext(), 0, screenWidth, screenHeight));
        chartBarHorizontal.getAxisLeft().setEnabled(false);//不显示左侧Y轴
        chartBarHorizontal.getAxisRight().setGranularity(1f);//不显示小数点，由于值都为整数，所有设置设置后的粒度都为1
        XAxis xAxis_horizontalBarChart = chartBarHorizontal.getXAxis();
        xAxis_horizontalBarChart.setGranularity(1f);//不显示小数点，由于值都为整数，所有设置设置后的粒度都为1
        chartBarHorizontal.setScaleYEnabled(false);//设置是否可以缩放 Y 轴
        Legend legend = chartBarHorizontal.getLegend();//图例
        legend.setEnabled(false);
    }

    /**
     * Left empty because initViews starts the first load itself, and later loads come from
     * selectTimeOption.
     */
    @Override
    protected void loadData() {

    }

    /**
     * 展示空数据
     */
    @Override
    public void showEmptyState() {
        // Only the horizontal bar chart is hidden here. chartBar, chartLine and chartPie keep
        // whatever visibility an earlier draw gave them.
        chartBarHorizontal.setVisibility(View.GONE);
        flBarHome.setVisibility(VISIBLE);
        emptyContainer.setVisibility(VISIBLE);
    }

    /**
     * 单样式图表部分数据显示(需要区分展示的图表类型）
     */
    @Override
    public void showSingleChart(List<ChartSigleResponse.DataBean> data) {
        // Hides the empty placeholder before drawing. Modes 1 to 4, 8 and leaseRanking5 are
        // drawn here.
        emptyContainer.setVisibility(GONE);
        // This id check must come before the mode switch, mirroring initViews, which set up the
        // horizontal chart for this id.
        if ("leaseRanking5".equals(report.getId())) {
            drawHorizontalBarData(data);
        } else {
            // Modes 5, 6 and 7 match no case here and draw nothing; their data arrives through
            // showGroupChart instead.
            switch (report.getDisplayMode()) {
                case "1"://柱状图
                    drawBarData(data);
                    break;
                case "2"://折线图
                    drawLineData(data);
                    break;
                case "3"://饼状图
                case "4"://甜圈图
                    drawPieData(data);
                    break;
                case "8"://条形图
                    drawHorizontalBarData(data);
                    break;
            }
        }
    }

    /**
     * 多维图表部分数据显示
     */
    @Override
    public void showGroupChart(List<MoreGroupBarResponseBean.DataBean> mData) {
        // After hiding the placeholder, only modes 5 to 7 draw. Mode 8 and any other mode leave
        // the chart as it was.
        emptyContainer.setVisibility(GONE);
        switch (report.getDisplayMode()) {
            case "5"://分组柱状图
                drawGroupedBarData(mData);
                break;
            case "6"://堆积柱状图
                drawStackedBarData(mData);
                break;
            case "7"://多折线图
                drawMultiLineData(mData);
                break;
            case "8":
                break;
        }
    }

    /**
     * 展示图表数据
     */
    private void drawBarData(List<ChartSigleResponse.DataBean> data) {
        // Each item becomes one bar at x = index, so item i lines up with xTitle.get(i) when
        // setXAxisLabels formats the axis.
        chartBar.setVisibility(VISIBLE);
        int dataLength = data.size();
        List<BarEntry> values = new ArrayList<>();//Y轴数据
        List<String> xTitle = new ArrayList<>();
        List<Integer> colors = new ArrayList<>();
        colorList = Arrays.asList(getResources().getStringArray(R.array.chart_colors_array));
        int count = 0;
        for (int i = 0; i < dataLength; i++) {
            ChartSigleResponse.DataBean dataItem = data.get(i);
            if (count >= colorList.size()) {
                count = 0;
            }
            colors.add(Color.parseColor("#4893ED"));
            count++;
            // A value that is null or does not parse as a float leaves the bar at 0. The raw
            // string is still stored in the ChartLabel created below.
            float tmpYData = 0;
            try {
                tmpYData = Float.valueOf(dataItem.getValue());
            } catch (Exception e) {
            }
            BarEntry barEntry = new BarEntry(i, tmpYData);
            barEntry.setData(new ChartLabel(dataItem.getValue(), "#4893ED", dataItem.getName()));
            xTitle.add(dataItem.getName());
            //设置柱状图Y轴值
            values.add(barEntry);
        }

        // Falls back to a fixed name when the report has none. The label is not drawn, because
        // setupBarChart turns the legend off.
        BarDataSet set1 = new BarDataSet(values, TextUtils.isEmpty(report.getName()) ? "点助手" : report.getName());
        set1.setHighLightAlpha(35);
        set1.setColors(colors);
        set1.setValueTextSize(13f);//设置每个直方图顶部值大小的文字大小
        set1.setValueFormatter(new IValueFormatter() {//设置每个直方图顶部值大小的文字去掉小数点
            @Override
            public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                return "" + (int) value;
            }
        });
        BarData data1 = new BarData();
        data1.setDrawValues(false);//取消表下面的数据
        data1.addDataSet(set1);
        // Bar width is measured in x units, so 0.3 fills three tenths of each category slot and
        // leaves the rest as gap.
        data1.setBarWidth(0.3f);
        //设置柱状图x轴
        chartBar.getXAxis().setLabelCount(xTitle.size(), false);
        // The label count equals the item count without forcing, and the formatter maps each
        // integer x back to its item name.
        setXAxisLabels(xTitle, chartBar);
        chartBar.setData(data1);
        // With more than five bars, the visible window is capped at five x units and dragging and
        // double-tap zoom are turned on. For example, 12 items show about five at a time and
        // scroll for the rest.
        if (xTitle.size() > 5) {
            chartBar.setScaleEnabled(true);
            chartBar.setVisibleXRangeMaximum(5);
            chartBar.setDragEnabled(true);
            chartBar.setScaleYEnabled(false);//设置是否可以缩放 Y 轴
            chartBar.setDoubleTapToZoomEnabled(true);
        }
        // The library repaints the chart only when invalidate() is called after setData.
        chartBar.invalidate();
    }

    /**
     * 折线图数据
     */
    private void drawLineData(List<ChartSigleResponse.DataBean> data) {
        // Builds one point per item at x = index. BarEntry works as a line entry because it
        // extends Entry.
        chartLine.setVisibility(VISIBLE);
        int dataLength = data.size();
        List<Entry> values = new ArrayList<>();
        List<Integer> colors = new ArrayList<>();
        List<String> xData = new ArrayList<>();
        for (int i = 0; i < dataLength; i++) {
            ChartSigleResponse.DataBean dataItem = data.get(i);
            // Every point gets the same blue. set1 reads colors.get(0) below, so data must hold at
            // least one item.
            colors.add(Color.parseColor("#4893ED"));
            float tmpYData = 0;
            // As in drawBarData, a null or non-numeric value plots as 0 while the raw string stays
            // in the payload.
            try {
                tmpYData = Float.valueOf(dataItem.getValue());
            } catch (Exception e) {
            }
            BarEntry entry = new BarEntry(i, tmpYData);
            entry.setData(new ChartLabel(dataItem.getValue(), "#4893ED", dataItem.getName()));
            values.add(entry);
            xData.add(data.get(i).getName());
        }
        // create a dataset and give it a type
        LineDataSet set1 = new LineDataSet(values, TextUtils.isEmpty(report.getName()) ? "点助手" : report.getName());
        set1.setLineWidth(0.6f);
        set1.setColors(colors);//曲线的颜色数组
        set1.setDrawCircles(false);//是否绘制折线圆点
        set1.setCircleColor(colors.get(0));//节点颜色
        set1.setDrawValues(false);
        set1.setLineWidth(1.5f);
        // The colour's alpha is 00, so the highlight line is fully transparent while selection
        // itself still happens.
        set1.setHighLightColor(Color.parseColor("#00000000"));
        // create a data object with the data sets
        LineData lineData = new LineData();
        lineData.addDataSet(set1);
        chartLine.getXAxis().setLabelCount(xData.size(), false);
        setXAxisLabels(xData, chartLine);
        chartLine.setData(lineData);
        //设置滑动
        if (values.size() > 5) {
            chartLine.setScaleEnabled(true);
            chartLine.setVisibleXRangeMaximum(5);
            chartLine.setDragEnabled(true);
            chartLine.setDoubleTapToZoomEnabled(true);
        }
        chartLine.invalidate();
    }

    /**
     * 饼图数据
     */
    private void drawPieData(List<ChartSigleResponse.DataBean> data) {
        // Works in two stages. It first builds an MpPieChartDataBean holding each slice's label,
        // raw value string, plotted value and colour, then converts those into PieEntry objects.
        chartPie.setVisibility(VISIBLE);
        MpPieChartDataBean pieData = new MpPieChartDataBean();
        colorList = Arrays.asList(getResources().getStringArray(R.array.chart_colors_array));
        List<MpPieChartDataBean.DataEntry> dataEntries = new ArrayList<>();//构造每一块饼图的内容
        // For the admin login, a two-colour list and a centre text taken from the "已用" item
        // replace the resource colours and the report title. getLoginUserId() must not return null
        // here.
        if (BaseApplication.getLoginUserId().equals("admin")) {//系统空间
            //color
            colorList = new ArrayList<>();//构造每一块饼图的颜色
            colorList.add("#f0f0f0");
            colorList.add("#25BA11");
            //title
            pieData.setDrawHoleEnabled(true);
            pieData.setTitle("系统空间利用率");
            for (int i = 0; i < data.size(); i++) {
                ChartSigleResponse.DataBean dataItem = data.get(i);
                if ("已用".equals(dataItem.getName())) {
                    // The centre text is the name, a newline, the raw value and "%", e.g. a value
                    // of "62" shows the name above "62%".
                    centerText = dataItem.getName() + "\n" + dataItem.getValue() + "%";
                }
            }
            chartPie.setCenterText(centerText);
        } else {
            pieData.setTitle(report.getName());
        }
        // sum is the plain total of the raw values. Every value must parse as a float, since
        // Float.valueOf throws NumberFormatException otherwise.
        Float sum = 0f;//求出每块饼图的值的总和，用于计算占比
        totalValue = 0f;
        for (int i = 0; i < data.size(); i++) {
            Float value = Float.valueOf(data.get(i).getValue());
            sum = sum + value;
        }
        totalValue = sum;
        int count = 0;//颜色
        for (int i = 0; i < data.size(); i++) {
            MpPieChartDataBean.DataEntry dataEntry = new MpPieChartDataBean.DataEntry();
            ChartSigleResponse.DataBean dataItem = data.get(i);
            float v = 0;
            // With a zero total every slice gets an equal share before rounding, e.g. three items
            // give about 33.33 each.
            if (sum == 0) {//sum==0（所有的同比例计算）
                Float value;
                value = ((1.0f / data.size()) * 100);//单一占比（等分）
                v = new BigDecimal(value).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
            } else {
                // Otherwise each share is value / sum × 100, rounded half-up to two places. For
                // example, values 3 and 1 give 75.0 and 25.0, labelled "name 75.0%" and "name
                // 25.0%".
                Float value = (Float.valueOf(dataItem.getValue()) / sum) * 100;//单一占比
                v = new BigDecimal(value).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
            }
            dataEntry.setLable(dataItem.getName() + " " + v + "%");//如：合格率 11%
            dataEntry.setValueStr(dataItem.getValue());
            // A plotted value of 1 per slice gives equal slices when the total is zero. The real
            // value string is still kept in valueStr for the marker.
            if(sum==0){//为了图表显示全部浅灰色
                dataEntry.setValue(1f);//每块饼图的值
            }else{
                dataEntry.setValue(Float.valueOf(dataItem.getValue()));//每块饼图的值
            }
            // With three colours the indexes run 0,1,2,0,1,2. At count 3 the first colour is used,
            // count resets to 0, and the increment below moves it to 1, so the next slice takes
            // colour 1.
            if (count >= colorList.size()) {
                dataEntry.setColor(colorList.get(0));//colorList不够用的话，取第一个颜色并从头重新计数
                count = 0;
            } else {
                dataEntry.setColor(colorList.get(count));
            }
            count++;
            dataEntries.add(dataEntry);
        }
        pieData.setDataEntries(dataEntries);
        // 遍历集合，构造饼图每一小块
        ArrayList<PieEntry> entries = new ArrayList<>();
        ArrayList<Integer> colors = new ArrayList<>();
        for (int i = 0; i < dataEntries.size(); i++) {
            MpPieChartDataBean.DataEntry dataEntry = dataEntries.get(i);
            PieEntry pieEntry = new PieEntry(dataEntry.getValue(), dataEntry.getLable());//实际传值要float& 标签，传入String
            // The payload holds the raw value string followed by the report's unit, the slice's
            // hex colour and its percent label.
            pieEntry.setData(new ChartLabel(dataEntry.getValueStr() + CommonUtils.getUnit(report.getId()), dataEntry.getColor(), dataEntry.getLable()));
            entries.add(pieEntry);
            colors.add(Color.parseColor(dataEntry.getColor()));//图形细分颜色组
        }
        PieDataSet dataSet = new PieDataSet(entries, "");
        dataSet.setSliceSpace(0f);//切块偏移两侧的距离
        dataSet.setSelectionShift(5f);
        dataSet.setColors(colors);
        dataSet.setDrawValues(false);
        dataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);/**指定显示位置（外部或内部）*/
        PieData piDate = new PieData(dataSet);//设置data
        piDate.setValueFormatter(new PercentFormatter());//值格式化
        piDate.setValueTextSize(11f);
        piDate.setValueTextColor(Color.BLACK);
        chartPie.setData(piDate);//  显示数据
        // Clears any highlight left from an earlier draw, e.g. after switching time range, so the
        // new slices start unselected.
        chartPie.highlightValues(null);//取消所有高亮
        if ("4".equals(report.getDisplayMode()) && !BaseApplication.getLoginUserId().equals("admin")) {
            // The donut centre text describes the first slice, except for the admin, whose centre
            // keeps the usage text set above. The slice's raw value is cut at the decimal point,
            // so "12.7" shows as "12". When the total is zero it shows "0" instead.
            MpPieChartDataBean.DataEntry dataEntry = pieData.getDataEntries().get(0);
            // This reads entry 0, so the donut path needs at least one item. A label such as
            // "Sales 40.0%" splits on spaces to "Sales"; a name that itself contains a space keeps
            // only its first word.
            String[] split = dataEntry.getLable().split(" ");
            String valueStr = "0";
            if (totalValue != 0) {
                valueStr = dataEntry.getValueStr();
                if (valueStr.contains(".")) {
                    valueStr = valueStr.substring(0, valueStr.indexOf("."));
                }
            }
            chartPie.setCenterText(split[0] + "\n" + valueStr + CommonUtils.getUnit(report.getId()));
        }
        chartPie.invalidate();
    }

    /**
     * 条形图显示数据
     */
    private void drawHorizontalBarData(List<ChartSigleResponse.DataBean> data) {
        // Shows the horizontal chart and hides flBarHome, the frame that initViews shows by
        // default and showEmptyState shows again.
        chartBarHorizontal.setVisibility(VISIBLE);
        flBarHome.setVisibility(GONE);
        int dataLength = data.size();
        List<BarEntry> yValues = new ArrayList<>();//Y轴数据
        List<String> xTitle = new ArrayList<>();
        List<Integer> colors = new ArrayList<>();
        for (int i = 0; i < dataLength; i++) {
            // Items are read back to front, so the first item gets the largest x index. With three
            // items, item 0 lands at x = 2 and item 2 at x = 0.
            ChartSigleResponse.DataBean dataItem = data.get(dataLength - i - 1);
            colors.add(Color.parseColor("#4893ED"));
            String value = dataItem.getValue();
            float tmpYData = 0f;
            try {
                // Percent signs are stripped before parsing, so "45.5%" plots as 45.5. A null or
                // unparseable value leaves the bar at 0.
                tmpYData = Float.valueOf(value.replace("%", ""));
            } catch (Exception e) {
            }
            BarEntry barEntry = new BarEntry(i, tmpYData);
            barEntry.setData(new ChartLabel(dataItem.getValue(), "#4893ED", dataItem.getName()));
            String xChartLabel = dataItem.getName();
            // Names longer than five characters are cut to five plus "...", e.g. "ABCDEFGH"
            // becomes "ABCDE...". The payload above keeps the full name.
            if (xChartLabel.length() > 5) {
                xChartLabel = xChartLabel.substring(0, 5) + "...";
            }
            xTitle.add(xChartLabel);
            //设置的X轴文字是字符串类型的
            //设置柱状图Y轴值
            yValues.add(barEntry);
        }
        BarDataSet set1 = new BarDataSet(yValues, TextUtils.isEmpty(report.getName()) ? "点助手" : report.getName());
        set1.setHighLightAlpha(35);
        set1.setValueTextSize(13f);//设置每个直方图顶部值大小的文字大小
        set1.setColors(colors);//设置每个直方图填充颜色
        set1.setValueFormatter(new IValueFormatter() {//设置每个直方图顶部值大小的文字去掉小数点
            @Override
            public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                return "" + (int) value;
            }
        });
        BarData data1 = new BarData();
        data1.setDrawValues(false);//取消表下面的数据
        data1.addDataSet(set1);
        // Bars take 0.6 of each slot, twice the width used in drawBarData.
        data1.setBarWidth(0.6f);
        //设置柱状图x轴
        chartBarHorizontal.getXAxis().setLabelCount(xTitle.size(), false);
        // Labels were added in the same reversed order as the entries, so x index i still matches
        // xTitle.get(i).
        setXAxisLabels(xTitle, chartBarHorizontal);
        chartBarHorizontal.setData(data1);
        chartBarHorizontal.invalidate();
    }


    /**
     * 堆积柱状图数据
     */

    private void drawStackedBarData(List<MoreGroupBarResponseBean.DataBean> valuess) {
        // Works in two passes. First, each response row becomes a ChartSeries holding its y
        // values, with stack labels and colours taken from the first row only. Then each series
        // becomes one stacked BarEntry at x = row index.
        chartBar.setVisibility(VISIBLE);
        colorList = Arrays.asList(getResources().getStringArray(R.array.chart_colors_array));
        int dataLength = valuess.size();
        ChartDetail mChart = new ChartDetail();
        mChart.setChartType("heap_up_bar");
        mChart.setChartName("heap_up_bar");
        ChartDetail.ChartData chartData = new ChartDetail.ChartData();
        List<ChartDetail.ChartSeries> series = new ArrayList<>();
        List<String> labels = new ArrayList<>();
        List<Integer> colors = new ArrayList<>();
        int count = 0;
        for (int i = 0; i < dataLength; i++) {
            // Every row is expected to list its yData in the same order as row 0, because labels
            // and colours are collected only while i is 0 and later matched by position.
            List<MoreGroupBarResponseBean.DataBean.YDataBean> yDataBeanList = valuess.get(i).getYData();
            int length = yDataBeanList.size();
            float[] xData = new float[length];
            for (int co = 0; co < length; co++) {
                if (i == 0) {//只需要添加一次label
                    labels.add(yDataBeanList.get(co).getYTitle());
                    if (count >= colorList.size()) {
                        count = 0;
                    }
                    colors.add(Color.parseColor(colorList.get(count)));
                    count++;
                }
                // Each data string must parse as a float; Float.valueOf throws
                // NumberFormatException otherwise.
                float mYData = Float.valueOf(yDataBeanList.get(co).getData());
                xData[co] = mYData;
            }
            ChartDetail.ChartSeries chartSeries = new ChartDetail.ChartSeries();
            // The category name falls back to xTitle when lableTitle is empty, and it becomes the
            // ChartCategory name in the second pass.
            if (TextUtils.isEmpty(valuess.get(i).getLableTitle())) {
                chartSeries.setUnit(valuess.get(i).getXTitle());//所属年
            } else {
                chartSeries.setUnit(valuess.get(i).getLableTitle());//所属年
            }
            chartSeries.setName(valuess.get(i).getXTitle());//item lable标题
            chartSeries.setValues(xData);//所属年内y值对应item个数
            series.add(chartSeries);
        }
        chartData.setSeries(series);//所有所属年信息（季度、2019等）包含item个数
        chartData.setColors(colors);//总label数组对应颜色
        chartData.setLabels(labels);//总label数组（lable标题）
        mChart.setData(chartData);
        List<Integer> colorsList = chartData.getColors();//item颜色数组
        List<String> labelsList = chartData.getLabels();//每个X轴对应label
        List<String> xLabels = new ArrayList<>();
        List<BarEntry> yValues = new ArrayList<>();//Y轴数据
        int size = series.size();
        for (int i = 0; i < size; i++) {//循环所属年信息
            ChartDetail.ChartSeries seriesDatum = series.get(i);
            ChartCategoryList.ChartCategory customize = new ChartCategoryList.ChartCategory();
            customize.setName(seriesDatum.getUnit());
            float[] xValues = seriesDatum.getValues();
            List<ChartLabel> xChartLabels = new ArrayList<>();
            int length = xValues.length;
            for (int j = 0; j < length; j++) {//循环每组中的item
                // The value is truncated to int only for the label text, e.g. 12.8 reads
                // "label:12". The stacked bar itself keeps the float.
                int xvalue = (int) xValues[j];
                int colorLength = ChartColors.COLORS.length;
                ChartLabel xChartLabel;
                // ChartColors.COLORS is indexed by item position and steps back by its length past
                // the end, so with n colours, item n + 2 takes colour 2. These label colours are
                // separate from colorsList, which paints the bar segments.
                if (j < colorLength) {
                    xChartLabel = new ChartLabel(labelsList.get(j) + ":" + xvalue, ChartColors.COLORS[j]);
                } else {
                    xChartLabel = new ChartLabel(labelsList.get(j) + ":" + xvalue, ChartColors.COLORS[j - colorLength]);
                }
                xChartLabels.add(xChartLabel);
            }
            customize.setItems(xChartLabels);//y轴包含item标题、值、颜色.
            xLabels.add(seriesDatum.getName());
            // A float[] entry makes one stacked bar whose segments follow the order of values and
            // are painted with colorsList in that same order.
            BarEntry barEntries = new BarEntry(i, seriesDatum.getValues());
            barEntries.setData(customize);//Y轴内容
            //设置柱状图Y轴值
            yValues.add(barEntries);
        }
        BarDataSet set1 = new BarDataSet(yValues, "");
        // With no rows, or a first row without yData, no colours or stack labels are set and the
        // data set keeps the library defaults.
        if (!colorsList.isEmpty()) {
            set1.setColors(colorsList);
            set1.setStackLabels(labelsList.toArray(new String[labelsList.size()]));
        }
        BarData data1 = new BarData(set1);
        data1.setBarWidth(0.3f);
        data1.setDrawValues(false);
        chartBar.setData(data1);
        //设置柱状图x轴
        chartBar.getXAxis().setLabelCount(xLabels.size(), false);
        setXAxisLabels(xLabels, chartBar);
        //设置滑动
        if (yValues.size() > 5) {
            chartBar.setScaleEnabled(true);

            // patrolReport1 narrows the window to three bars (e.g. eight bars show three at a
            // time); every other report shows five. getId() must be non-null here.
            if (report.getId().equals("patrolReport1")) {//设置X轴显示的坐标为3，数据随之移动
                chartBar.setVisibleXRangeMaximum(3);
            } else {
                chartBar.setVisibleXRangeMaximum(5);
            }

            chartBar.setDragEnabled(true);
            chartBar.setDoubleTapToZoomEnabled(true);
        }
        chartBar.invalidate();
    }


    /**
     * 分组柱状图数据
     */
    private void drawGroupedBarData(List<MoreGroupBarResponseBean.DataBean> valuess) {
        // Transposes the rows. Each section collects one series (yData index i) across every row,
        // so each series becomes one BarDataSet with one bar per row. The list needs at least one
        // row, and every row must have at least as many yData entries as row 0.
        chartBar.setVisibility(VISIBLE);
        colorList = Arrays.asList(getResources().getStringArray(R.array.chart_colors_array));
        int dataLength = valuess.size();//每个mlabel包含几个数据
        int mLabelLength = valuess.get(0).getYData().size();//取item个数
        ChartOptions mChart = new ChartOptions();
        ChartOptions.ChartOptionsData optionsData = new ChartOptions.ChartOptionsData();
        List<ChartOptions.ChartOptionsData.ChartOptionsSection> chartOptionsSections = new ArrayList<>();
        List<String> headerLabels = new ArrayList<>();//item标题
        List<Integer> colors = new ArrayList<>();
        List<String> xLabels = new ArrayList<>();
        int count = 0;//颜色
        for (int i = 0; i < mLabelLength; i++) {//循环item个数
            ChartOptions.ChartOptionsData.ChartOptionsSection section = new ChartOptions.ChartOptionsData.ChartOptionsSection();
            List<ChartOptions.ChartOptionsData.ChartOptionsSection.ChartOptionsItem> items = new ArrayList<>();

            for (int j = 0; j < dataLength; j++) {//循环每个mlabel中数据
                List<MoreGroupBarResponseBean.DataBean.YDataBean> yDataBeanList = valuess.get(j).getYData();

                if (j == 0) {//item标题只需要从第一个mlabel中取
                    String yTitle = yDataBeanList.get(i).getYTitle();
                    headerLabels.add(yTitle);
                    // One colour per series; the colour list wraps around like the others.
                    if (count >= colorList.size()) {//颜色
                        count = 0;
                    }
                    colors.add(Color.parseColor(colorList.get(count)));
                    count++;
                }
                // X labels are gathered on the first series pass, one per row.
                if (i == 0) {
                    xLabels.add(valuess.get(j).getXTitle());
                }
                ChartOptions.ChartOptionsData.ChartOptionsSection.ChartOptionsItem item = new ChartOptions.ChartOptionsData.ChartOptionsSection.ChartOptionsItem();
                item.setTooltip(String.valueOf(i));
                item.setSubtitle(valuess.get(j).getXTitle());
                item.setText(yDataBeanList.get(i).getData());
                items.add(item);
                // The caption is overwritten on every pass, so it ends as the last row's xTitle.
                section.setCaption(valuess.get(j).getXTitle());
            }
            section.setItems(items);
            chartOptionsSections.add(section);
        }
        optionsData.setSections(chartOptionsSections);//y轴数据
        optionsData.setNames(headerLabels);//总label数组（lable标题）
        optionsData.setColors(colors);//总label数组对应颜色
        optionsData.setXLabels(xLabels);//x轴期数

        mChart.setOptions(optionsData);

        // xLength equals the row count, and so does chartCategories below, so the size check in
        // the entry loop always passes.
        int xLength = chartOptionsSections.get(0).getItems().size();//每组包含的item个数(或期数)

        //mLable需要的内容（如 针对期有：first，y轴对象：集合）
        ChartCategoryList chartCategoryList = new ChartCategoryList();
        List<ChartCategoryList.ChartCategory> chartCategories = new ArrayList<>();//y轴对象：集合
        if (valuess != null && valuess.size() != 0) {
            for (int i = 0; i < valuess.size(); i++) {//循环期
                // One ChartCategory per row lists every series as "title:value". Its colorList
                // indexes restart at 0 for each row, which matches the order of the series colours
                // chosen in the first loop.
                ChartCategoryList.ChartCategory chartCategory1 = new ChartCategoryList.ChartCategory();//y轴对象：<colorLabel>容器
                chartCategory1.setName(valuess.get(i).getXTitle());//Lable标题(如 first/一月)
                List<ChartLabel> chartLabelList = new ArrayList<>();
                int colorCount = 0;
                for (int j = 0; j < valuess.get(i).getYData().size(); j++) {//循环每种数据
                    if (colorCount >= colorList.size()) {
                        colorCount = 0;
                    }
                    ChartLabel chartLabel = new ChartLabel(valuess.get(i).getYData().get(j).getYTitle() + ":" + valuess.get(i).getYData().get(j).getData(), colorList.get(colorCount));
                    colorCount++;
                    chartLabelList.add(chartLabel);
                }
                chartCategory1.setItems(chartLabelList);
                chartCategories.add(chartCategory1);
            }
        }
        chartCategoryList.setEntries(chartCategories);//y轴对象：集合

        //创建集合保存数据:
        List<IBarDataSet> dataSets = new ArrayList<>();
        //循环创建数据：items 个数（或期）
        for (int i = 0; i < chartOptionsSections.size(); i++) {//循环所属年信息
            List<BarEntry> yValues = new ArrayList<>();//Y轴数据
            List<ChartOptions.ChartOptionsData.ChartOptionsSection.ChartOptionsItem> items = chartOptionsSections.get(i).getItems();
            for (int j = 0; j < items.size(); j++) {//循环每组中的item
                // Bar x starts as the row index j. Every bar in row j carries that row's category,
                // which lists the values of all series for that row.
                BarEntry barEntries = new BarEntry(j, Float.valueOf(items.get(j).getText()));//1： xValue
                //使用mLable(如果有)
                if (chartCategories.size() >= xLength) {//根据期数长度判断是否显示mLabel（针对期有该需求）
                    ChartCategoryList.ChartCategory chartCategory = chartCategories.get(j);
                    //设置mlabel显示内容
                    barEntries.setData(chartCategory);//Y轴内容
                }
                //设置柱状图Y轴值
                yValues.add(barEntries);
            }
            BarDataSet set1 = new BarDataSet(yValues, headerLabels.get(i));//3：dataSet Name(如一月，两个季节的对象标题名称)
            //设置每种颜色
            int color = optionsData.getColors().get(i);//2：dataSet Color
            set1.setColor(color);
            dataSets.add(set1);
        }
        //使用mLable
        chartBar.getXAxis().setLabelCount(xLabels.size());
        // The marker is attached here rather than in setupGroupedBarChart, and only when at least
        // one category exists.
        if (!chartCategories.isEmpty()) {
            //设置mlabel（X轴数据和柱状图的data值都传入->一个mlabel中添加item-数据）
            //初始化标签对象
            BarMarkerView mv = new BarMarkerView(getActivity(), 0, screenWidth, 0);
            //设置到标签中
            chartBar.setMarker(mv);
        }

        BarData data = new BarData(dataSets);
        // Bar width is 0.63 divided by the series count, e.g. 3 series give 0.21 each. groupBars
        // then repositions the entries so that each group spans 3 × 0.21 + 0.3 = 0.93 x units from
        // 0, with no space between bars.
        data.setBarWidth((float) (.7 / ((double) dataSets.size()) / 10 * 9));
        data.groupBars(0, 0.3f, 0);
        data.setDrawValues(false);
        //设置柱状图x轴
        setXAxisLabels(xLabels, chartBar);
        chartBar.setData(data);
        chartBar.getXAxis().setLabelCount(xLabels.size(), false);

        //设置滑动
        if (xLabels.size() > 5) {
            //设置缩放幅度
            chartBar.getViewPortHandler().getMatrixTouch().postScale(4f, 1f);
            // With more than five rows, the touch matrix is first stretched fourfold along x, and
            // then the visible range is capped at five units.
            chartBar.setScaleEnabled(true);
            chartBar.setVisibleXRangeMaximum(5);
            chartBar.setDragEnabled(true);
            chartBar.setDoubleTapToZoomEnabled(true);
        }
        chartBar.invalidate();
    }

    /**
     * 多折线图数据
     */

    private void drawMultiLineData(List<MoreGroupBarResponseBean.DataBean> valuess) {
        // Uses the same transposition and category building as drawGroupedBarData, but each series
        // becomes a LineDataSet with points at x = row index instead of grouped bars. The list
        // needs at least one row.
        chartLine.setVisibility(VISIBLE);
        colorList = Arrays.asList(getResources().getStringArray(R.array.chart_colors_array));
        int dataLength = valuess.size();//每个mlabel包含几个数据
        int mLabelLength = valuess.get(0).getYData().size();//取item个数
        ChartOptions mChart = new ChartOptions();
        ChartOptions.ChartOptionsData optionsData = new ChartOptions.ChartOptionsData();
        List<ChartOptions.ChartOptionsData.ChartOptionsSection> chartOptionsSections = new ArrayList<>();
        List<String> headerLabels = new ArrayList<>();//item标题
        List<Integer> colors = new ArrayList<>();
        List<String> xLabels = new ArrayList<>();
        int count = 0;//颜色
        for (int i = 0; i < mLabelLength; i++) {//循环item个数
            ChartOptions.ChartOptionsData.ChartOptionsSection section = new ChartOptions.ChartOptionsData.ChartOptionsSection();
            List<ChartOptions.ChartOptionsData.ChartOptionsSection.ChartOptionsItem> items = new ArrayList<>();
            for (int j = 0; j < dataLength; j++) {//循环每个mlabel中数据
                List<MoreGroupBarResponseBean.DataBean.YDataBean> yDataBeanList = valuess.get(j).getYData();
                if (j == 0) {//item标题只需要从第一个mlabel中取
                    String yTitle = yDataBeanList.get(i).getYTitle();
                    headerLabels.add(yTitle);
                    if (count >= colorList.size()) {//颜色
                        count = 0;
                    }
                    colors.add(Color.parseColor(colorList.get(count)));
                    count++;
                }
                if (i == 0) {
                    xLabels.add(valuess.get(j).getXTitle());
                }
                ChartOptions.ChartOptionsData.ChartOptionsSection.ChartOptionsItem item = new ChartOptions.ChartOptionsData.ChartOptionsSection.ChartOptionsItem();
                item.setTooltip(String.valueOf(i));
                item.setSubtitle(valuess.get(j).getXTitle());
                item.setText(yDataBeanList.get(i).getData());
                items.add(item);
                section.setCaption(valuess.get(j).getXTitle());
            }
            section.setItems(items);
            chartOptionsSections.add(section);
        }
        optionsData.setSections(chartOptionsSections);//y轴数据
        optionsData.setNames(headerLabels);//总label数组（lable标题）
        optionsData.setColors(colors);//总label数组对应颜色
        optionsData.setXLabels(xLabels);//x轴期数
        mChart.setOptions(optionsData);
        // As in the grouped chart, xLength equals the row count and the size of chartCategories.
        int xLength = chartOptionsSections.get(0).getItems().size();//每组包含的item个数(或期数)
        //mLable需要的内容（如 针对期有：first，y轴对象：集合）
        ChartCategoryList chartCategoryList = new ChartCategoryList();
        List<ChartCategoryList.ChartCategory> chartCategories = new ArrayList<>();//y轴对象：集合
        if (valuess != null && valuess.size() != 0) {
            for (int i = 0; i < valuess.size(); i++) {//循环期
                ChartCategoryList.ChartCategory chartCategory1 = new ChartCategoryList.ChartCategory();//y轴对象：<colorLabel>容器
                chartCategory1.setName(valuess.get(i).getXTitle());//Lable标题(如 first/一月)
                List<ChartLabel> chartLabelList = new ArrayList<>();
                int colorCount = 0;
                for (int j = 0; j < valuess.get(i).getYData().size(); j++) {//循环每种数据
                    if (colorCount >= colorList.size()) {
                        colorCount = 0;
                    }
                    ChartLabel chartLabel = new ChartLabel(valuess.get(i).getYData().get(j).getYTitle() + ":" + valuess.get(i).getYData().get(j).getData(), colorList.get(colorCount));
                    colorCount++;
                    chartLabelList.add(chartLabel);
                }
                chartCategory1.setItems(chartLabelList);
                chartCategories.add(chartCategory1);
            }
        }
        chartCategoryList.setEntries(chartCategories);//y轴对象：集合
        //创建集合保存数据:
        List<ILineDataSet> dataSets = new ArrayList<>();
        //每个item标题对应一条折线
        for (int i = 0; i < chartOptionsSections.size(); i++) {
            List<Entry> yValues = new ArrayList<>();
            // Reads series i's value for row j. Each value must parse as a float, or Float.valueOf
            // throws NumberFormatException.
            for (int j = 0; j < xLength; j++) {//循环每组中的item
                Entry lineEntries = new Entry(j, Float.valueOf(chartOptionsSections.get(i).getItems().get(j).getText()));//1： xValue
                //使用mLable(如果有)
                if (chartCategories.size() >= xLength) {//根据期数长度判断是否显示mLabel（针对期有该需求）
                    ChartCategoryList.ChartCategory chartCategory = chartCategories.get(j);
                    //设置mlabel显示内容
                    lineEntries.setData(chartCategory);//Y轴内容
                }
                yValues.add(lineEntries);
            }
            // The data set is named after the series title from row 0; with the legend off, the
            // name does not appear on the chart.
            LineDataSet set1 = new LineDataSet(yValues, headerLabels.get(i));//3：dataSet Name(如一月，两个季节的对象标题名称)
            //设置每种颜色
            int color = optionsData.getColors().get(i);//2：dataSet Color
            set1.setColor(color);
            set1.setLineWidth(0.6f);
            set1.setDrawCircles(false);//是否绘制折线圆点
            set1.setDrawValues(false);
            set1.setLineWidth(1.5f);
            set1.setHighLightColor(Color.parseColor("#00000000"));
            dataSets.add(set1);
        }
        LineData lineData = new LineData(dataSets);
        setXAxisLabels(xLabels, chartLine);
        chartLine.setData(lineData);
        chartLine.getXAxis().setLabelCount(xLabels.size(), false);
        //设置滑动
        if (xLength > 5) {
            // Scrolling depends on xLength, the number of points per line, which equals
            // xLabels.size().
            chartLine.setScaleEnabled(true);
            chartLine.setVisibleXRangeMaximum(5);
            chartLine.setDragEnabled(true);
            chartLine.setDoubleTapToZoomEnabled(true);
        }

        // The bar marker is reused for lines, and it reads the ChartCategory each point carries.
        if (!chartCategories.isEmpty()) {
            //设置mlabel（X轴数据和折线的data值都传入->一个mlabel中添加item-数据）
            BarMarkerView mv = new BarMarkerView(getActivity(), 0, screenWidth, 0);
            chartLine.setMarker(mv);
        }
        chartLine.invalidate();
    }

    /**
     * 设置x轴递增数据显示
     */
    private void setXAxisLabels(List<String> labels, BarLineChartBase chart) {
        // Returns without touching the axis for null or empty input, so any formatter set earlier
        // stays in place.
        if (labels == null || labels.size() == 0 || chart == null) {
            return;
        }
        XAxis xAxis = chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // Axis values are truncated to an index. With labels ["Q1","Q2"], 0 gives "Q1",
                // 1.7 gives "Q2", and 2 or -0.5 give "".
                if (value < 0 || ((int) value) >= labels.size()) {
                    return "";
                } else {
                    return labels.get((int) value);
                }
            }
        });
    }

    /**
     * 饼状图点击事件
     */
    @Override
    public void onValueSelected(Entry e, Highlight h) {
        // The cast holds because only the pie chart registers this listener.
        PieEntry pieEntry = (PieEntry) e;
        String s = pieEntry.getLabel();//mLabel：如 【合格率】
        // Labels are built as "name pct%", so the text before the first space is the item name.
        String value = s.split(" ")[0];
        h.getX();
        //title
        String valueStr = "";
        String unit = "";
        boolean isShow = true;
        // For the admin account the value is shown with "%", e.g. 42.5%. Other accounts see it
        // truncated to an int with the unit from CommonUtils.getUnit, so 18.9 shows as 18.
        if (BaseApplication.getLoginUserId().equals("admin")) {//系统信息
            unit = "%";
            valueStr = "" + pieEntry.getValue();
        } else {//如 18件
            unit = CommonUtils.getUnit(report.getId());
            valueStr = "" + (int) pieEntry.getValue();
            // For non-admin reports, a plain pie (mode "3") leaves its centre text unchanged on
            // selection; only the donut updates it.
            if ("3".equals(report.getDisplayMode())) {
                isShow = false;
            }
        }
        // With a zero total, each slice holds the placeholder value 1, so the shown value is
        // forced to "0" instead of that placeholder.
        if (totalValue == 0) {//都没有数据的时候，显示0
            valueStr = "0";
        }
        if (isShow) {
            chartPie.setCenterText(value + "\n" + valueStr + unit);
        }
    }

    /**
     * Deselecting a slice leaves the last centre text in place.
     */
    @Override
    public void onNothingSelected() {
    }
}
