/*
 * Every test logs in through TestBackend and hosts one chart fragment in a bare FragmentActivity
 * with commitNow. It waits with MainLooper.idleUntil until the chart holds data, then compares the
 * chart with the report seeded on the server. points and seededPoints render both sides as the
 * same "label=value" text, so one string comparison checks labels, values and order together.
 */
package com.dd2007.app.smartdian.charts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dd2007.app.smartdian.MVP.fragment.chart.fragChartNew.FragChartNew;
import com.dd2007.app.smartdian.MVP.fragment.chart.frag_chart_XJY.FragChartLine;
import com.dd2007.app.smartdian.MVP.fragment.chart.frag_chart_pie.FragChartPie;
import com.dd2007.app.smartdian.MainLooper;
import com.dd2007.app.smartdian.R;
import com.dd2007.app.smartdian.TestBackend;
import com.dd2007.app.smartdian.okhttp3.entity.response.MainReportDataBean;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.BackendServer;

/**
 * The home report charts, each fragment hosted as the home tab hosts it, against the backend
 * stand-in; the charts' data is read back from the chart views.
 */
@RunWith(RobolectricTestRunner.class)
public class ChartsTest {
    private BackendServer server;
    private FragmentActivity activity;

    @Before
    public void setUp() throws Exception {
        // startLoggedIn resets the seed data, so the server's reports and its received requests
        // begin fresh in every test.
        server = TestBackend.startLoggedIn("zhangwei", "zw123456");
        // setup takes the activity through create, start and resume, so fragments can be committed
        // at once.
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    private JsonObject seeded(String id) {
        // Reads a seeded report from the server's "reports" data by its "id" field; the tests
        // treat this JSON as the expected values.
        return server.find("reports", "id", id);
    }

    private MainReportDataBean.DataBean bean(JsonObject report) {
        // Uses the server's own Gson, so the bean matches what the server's reply would produce.
        return BackendServer.GSON.fromJson(report, MainReportDataBean.DataBean.class);
    }

    /** A card of the new-style home list: the bean as the list hands it over, with its place. */
    private FragChartNew card(JsonObject report) {
        MainReportDataBean.DataBean bean = bean(report);
        // The sort value is copied in as text from the seeded JSON before the bean goes into the
        // arguments.
        bean.setSort(report.get("sort").getAsString());
        Bundle args = new Bundle();
        // The card reads its bean back from the arguments under the key "bean".
        args.putSerializable("bean", bean);
        FragChartNew card = new FragChartNew();
        card.setArguments(args);
        show(card);
        return card;
    }

    private void show(Fragment fragment) {
        // commitNow creates the fragment's view before show returns, so callers can use getView()
        // straight away.
        activity.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commitNow();
    }

    private static void await(Chart<?> chart) throws Exception {
        // Fails the test if no data reaches the chart within 5 seconds.
        assertTrue(MainLooper.idleUntil(() -> chart.getData() != null, 5000));
    }

    /** Each entry of the chart's first data set as "x label=value". */
    private static String points(BarLineChartBase<?> chart) {
        StringBuilder out = new StringBuilder();
        // Only the first data set is read, so for grouped bars the other series are not compared.
        IDataSet<? extends Entry> set = chart.getData().getDataSetByIndex(0);
        for (int i = 0; i < set.getEntryCount(); i++) {
            Entry e = set.getEntryForIndex(i);
            // Labels come from the chart's x-axis formatter, so the text holds what the axis
            // shows, not raw x indices.
            out.append(chart.getXAxis().getValueFormatter().getFormattedValue(e.getX(), chart.getXAxis()))
                    .append('=').append(e.getY()).append(' ');
        }
        return out.toString().trim();
    }

    /** The seeded values of a one-series report for a period, in the same form. */
    private static String seededPoints(JsonObject report, String period) {
        StringBuilder out = new StringBuilder();
        // The report's "data" object holds one array per period key, such as "1" or "3", of name
        // and value pairs.
        for (JsonElement item : report.getAsJsonObject("data").getAsJsonArray(period)) {
            out.append(item.getAsJsonObject().get("name").getAsString()).append('=')
                    .append(Float.valueOf(item.getAsJsonObject().get("value").getAsString())).append(' ');
        }
        return out.toString().trim();
    }

    @Test
    public void cardsDrawTheirReports() throws Exception {
        View bar = card(seeded("feeReport5")).getView();
        BarChart barChart = bar.findViewById(R.id.chart_bar);
        await(barChart);
        assertEquals("收费项目", ((TextView) bar.findViewById(R.id.tv_chart_title)).getText().toString());
        // "当天" is the period shown first, and its values come from period key "1".
        assertEquals("当天", ((TextView) bar.findViewById(R.id.tv_chart_time)).getText().toString());
        assertEquals(seededPoints(seeded("feeReport5"), "1"), points(barChart));

        // Grouped bars: one data set per series, although the report has more series than rows.
        BarChart grouped = card(seeded("deviceReport2")).getView().findViewById(R.id.chart_bar);
        await(grouped);
        // Three data sets are expected, one per series, with the first labelled "正常".
        assertEquals(3, grouped.getData().getDataSetCount());
        assertEquals("正常", grouped.getData().getDataSetByIndex(0).getLabel());

        // Display mode 8: a horizontal bar chart, items last to first, "%" dropped.
        BarChart horizontal = card(seeded("leaseReport3")).getView().findViewById(R.id.chart_bar_horizontal);
        await(horizontal);
        assertEquals(View.VISIBLE, horizontal.getVisibility());
        // The expected values are floats in reversed order, each label joined to its value.
        assertEquals("商业街=90.0 写字楼B座=72.0 写字楼A座=85.0", points(horizontal));
    }

    @Test
    public void pickingAPeriodReloadsTheCard() throws Exception {
        View card = card(seeded("feeReport5")).getView();
        BarChart chart = card.findViewById(R.id.chart_bar);
        TextView period = card.findViewById(R.id.tv_chart_time);
        await(chart);
        period.performClick();
        // Robolectric's application shadow keeps the popup opened last.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView periods = popup.getContentView().findViewById(R.id.rv_chart_popup);
        // Nothing lays out the popup's list on its own, so it is measured and laid out by hand to
        // create its rows. Index 2 is the third period, "本月".
        periods.measure(0, 0);
        periods.layout(0, 0, 400, 600);
        assertEquals("本月", ((TextView) periods.getChildAt(2)).getText().toString());
        periods.getChildAt(2).performClick();
        // The condition recomputes both sides on every round until the chart shows the period "3"
        // values.
        assertTrue(MainLooper.idleUntil(() -> points(chart).equals(seededPoints(seeded("feeReport5"), "3")), 5000));
        assertEquals("本月", period.getText().toString());
        // The last request the server received carried type 3, so picking a period sent its code
        // to the server rather than redrawing old data.
        assertEquals("3", server.received.get(server.received.size() - 1).param("type"));
    }

    @Test
    public void tappedElementShowsItsMarker() throws Exception {
        BarChart bar = card(seeded("feeReport5")).getView().findViewById(R.id.chart_bar);
        await(bar);
        // x 1 in data set 0 is the second bar, expected as "停车费" with value 7.5.
        bar.highlightValue(1, 0);
        View marker = (View) bar.getMarker();
        assertEquals("停车费", ((TextView) marker.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("7.5", ((TextView) marker.findViewById(R.id.tv_content)).getText().toString());

        BarChart grouped = card(seeded("deviceReport2")).getView().findViewById(R.id.chart_bar);
        await(grouped);
        grouped.highlightValue(0, 0);
        View groupMarker = (View) grouped.getMarker();
        assertEquals("1号楼", ((TextView) groupMarker.findViewById(R.id.tv_title)).getText().toString());
        RecyclerView rows = groupMarker.findViewById(R.id.ll_container);
        // The grouped marker lists one row per series, three here, matching the data set count.
        assertEquals(3, rows.getAdapter().getItemCount());
    }

    @Test
    public void oldStyleSlotShowsOneLineChartForItsReport() throws Exception {
        JsonObject report = seeded("patrolReport1");
        // The two fragments differ only in the second argument, "1" for today and "2" for week.
        Fragment today = FragChartLine.newInstanceWithBean("2", "1", bean(report));
        Fragment week = FragChartLine.newInstanceWithBean("2", "2", bean(report));
        show(today);
        LinearLayout container = today.getView().findViewById(R.id.mLlContainer);
        // The chart is added to the container only after the reply, so the test waits for the
        // child first and then for its data.
        assertTrue(MainLooper.idleUntil(() -> container.getChildCount() > 0, 5000));
        LineChart chart = (LineChart) container.getChildAt(0);
        assertTrue(MainLooper.idleUntil(() -> chart.getData() != null, 5000));
        assertEquals(seededPoints(report, "1"), points(chart));

        // Switching periods replaces the fragment; coming back shows one chart, not a second copy.
        show(week);
        show(today);
        LinearLayout again = today.getView().findViewById(R.id.mLlContainer);
        assertTrue(MainLooper.idleUntil(() -> again.getChildCount() > 0
                && ((Chart<?>) again.getChildAt(0)).getData() != null, 5000));
        // A condition that is never true just runs the looper for about 300 ms. A late duplicate
        // reply would have time to add a second chart before the count is checked.
        MainLooper.idleUntil(() -> false, 300);
        assertEquals(1, again.getChildCount());

        // An up-and-down drag leaves the scrolling to the page; a sideways one keeps it for the chart.
        boolean[] kept = {false};
        // Records the last disallow request the chart makes to its parent.
        FrameLayout page = new FrameLayout(activity) {
            @Override
            public void requestDisallowInterceptTouchEvent(boolean disallow) {
                kept[0] = disallow;
            }
        };
        View shown = again.getChildAt(0);
        // The chart is moved into this page, so the page becomes its parent.
        again.removeView(shown);
        page.addView(shown);
        // The arguments are down time, event time, action, x, y and meta state.
        shown.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 300, 50, 0));
        // 2 px sideways and 150 px down, a vertical drag, so the chart is expected not to keep the
        // gesture.
        shown.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 302, 200, 0));
        assertFalse(kept[0]);
        // 152 px left of the previous move at the same height, so the drag has turned sideways.
        shown.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_MOVE, 150, 200, 0));
        assertTrue(kept[0]);
    }

    @Test
    public void tappedSliceShowsItsShare() throws Exception {
        FragChartPie pie = (FragChartPie) FragChartPie.newInstance(bean(seeded("feeReport1")), "1", "1");
        show(pie);
        PieChart chart = pie.getView().findViewById(R.id.mPieChart);
        await(chart);
        // The slice label is expected as the name followed by the share in percent with one
        // decimal.
        assertEquals("已收 86.0%", chart.getData().getDataSet().getEntryForIndex(0).getLabel());
        chart.highlightValue(0, 0);
        // The centre text is expected as the name, a line break, then the amount with two decimals
        // and "元".
        assertEquals("已收\n8600.50元", chart.getCenterText().toString());
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        // The popup repeats the centre text.
        assertEquals("已收\n8600.50元", ((TextView) popup.getContentView().findViewById(R.id.tv_toast)).getText().toString());
    }

    @Test
    public void refusedReportShowsTheEmptyCard() throws Exception {
        // deepCopy leaves the seeded JSON untouched while the id is changed to one the server does
        // not know.
        JsonObject unknown = seeded("feeReport5").deepCopy();
        unknown.addProperty("id", "noSuchReport");
        View card = card(unknown).getView();
        // Once the server turns down the unknown id, the card shows its empty container and hides
        // the bar chart.
        assertTrue(MainLooper.idleUntil(() -> card.findViewById(R.id.empty_container).getVisibility() == View.VISIBLE, 5000));
        assertEquals(View.GONE, card.findViewById(R.id.chart_bar).getVisibility());
    }
}
