/*
 * Binds the chart fragment's views: the title, the time text, the empty-state container, the pie,
 * bar, line and horizontal bar charts, and the bar frame. The time text is both a field and a
 * click target that forwards to onViewClicked. This binding implements Unbinder directly with no
 * base binding, so unbind alone clears every field and detaches the one listener.
 */
package com.dd2007.app.smartdian.MVP.fragment.chart.fragChartNew;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dd2007.app.smartdian.R;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.HorizontalBarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;

public class FragChartNew_ViewBinding implements Unbinder {
  private FragChartNew target;

  /**
   * Despite its name, this holds the tv_chart_time view, kept so unbind can remove its listener.
   */
  private View llChartTimeView;

  public FragChartNew_ViewBinding(FragChartNew target, View source) {
    this.target = target;

    target.tvChartTitle = Utils.findRequiredViewAsType(source, R.id.tv_chart_title, "field 'tvChartTitle'", TextView.class);
    View view;
    // One lookup serves both uses: castView checks the type for the field, and the same view
    // receives the click listener.
    view = Utils.findRequiredView(source, R.id.tv_chart_time, "field 'tvChartTime' and method 'onViewClicked'");
    target.tvChartTime = Utils.castView(view, R.id.tv_chart_time, "field 'tvChartTime'", TextView.class);
    llChartTimeView = view;
    // Taps on the time text are debounced before they reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Each required lookup fails at bind time if the layout lacks that id, so the layout must
    // include all of these views.
    target.emptyContainer = Utils.findRequiredViewAsType(source, R.id.empty_container, "field 'emptyContainer'", LinearLayout.class);
    target.chartPie = Utils.findRequiredViewAsType(source, R.id.chart_pie, "field 'chartPie'", PieChart.class);
    target.chartBar = Utils.findRequiredViewAsType(source, R.id.chart_bar, "field 'chartBar'", BarChart.class);
    target.chartLine = Utils.findRequiredViewAsType(source, R.id.chart_line, "field 'chartLine'", LineChart.class);
    target.flBarHome = Utils.findRequiredViewAsType(source, R.id.fl_bar_home, "field 'flBarHome'", FrameLayout.class);
    target.chartBarHorizontal = Utils.findRequiredViewAsType(source, R.id.chart_bar_horizontal, "field 'chartBarHorizontal'", HorizontalBarChart.class);
  }

  @Override
  public void unbind() {
    FragChartNew target = this.target;
    // A null target marks bindings that are already cleared, so calling unbind twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvChartTitle = null;
    target.tvChartTime = null;
    target.emptyContainer = null;
    target.chartPie = null;
    target.chartBar = null;
    target.chartLine = null;
    target.flBarHome = null;
    target.chartBarHorizontal = null;

    // The listener is removed through the saved reference, because the fragment's field was nulled
    // just above.
    llChartTimeView.setOnClickListener(null);
    llChartTimeView = null;
  }
}
