/*
 * Looks up three required views in the inflated layout of a FragChartLine and writes them into the
 * fragment's fields, then clears those fields again in unbind. The constructor must run against a
 * view tree that holds all three ids, because each lookup is a required one.
 */
package com.dd2007.app.smartdian.MVP.fragment.chart.frag_chart_XJY;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dd2007.app.smartdian.R;

/**
 * Binds FragChartLine's chart container, loading image and empty placeholder.
 */
public class FragChartLine_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private FragChartLine target;

  public FragChartLine_ViewBinding(FragChartLine target, View source) {
    this.target = target;

    target.mLlContainer = Utils.findRequiredViewAsType(source, R.id.mLlContainer, "field 'mLlContainer'", LinearLayout.class);
    target.mImgLoading = Utils.findRequiredViewAsType(source, R.id.mImgLoading, "field 'mImgLoading'", ImageView.class);
    target.mEmptyContainer = Utils.findRequiredViewAsType(source, R.id.mEmptyContainer, "field 'mEmptyContainer'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    FragChartLine target = this.target;
    // A second unbind finds target already null and throws here, so each binding may be unbound
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLlContainer = null;
    target.mImgLoading = null;
    target.mEmptyContainer = null;
  }
}
