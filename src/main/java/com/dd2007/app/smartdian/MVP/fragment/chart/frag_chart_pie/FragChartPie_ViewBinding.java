/*
 * Copies the empty placeholder and the PieChart from the inflated layout into a FragChartPie, and
 * nulls both on unbind. Both lookups are required, so a layout missing either id fails in the
 * constructor.
 */
package com.dd2007.app.smartdian.MVP.fragment.chart.frag_chart_pie;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dd2007.app.smartdian.R;
import com.github.mikephil.charting.charts.PieChart;

/**
 * Binds FragChartPie's empty placeholder and pie chart.
 */
public class FragChartPie_ViewBinding implements Unbinder {
  private FragChartPie target;

  public FragChartPie_ViewBinding(FragChartPie target, View source) {
    this.target = target;

    target.emptyContainer = Utils.findRequiredViewAsType(source, R.id.empty_container, "field 'emptyContainer'", LinearLayout.class);
    target.mPieChart = Utils.findRequiredViewAsType(source, R.id.mPieChart, "field 'mPieChart'", PieChart.class);
  }

  @Override
  public void unbind() {
    FragChartPie target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the fields makes a second unbind throw at the check above instead of
    // clearing twice.
    this.target = null;

    target.emptyContainer = null;
    target.mPieChart = null;
  }
}
