/*
 * Binds SelectStaffActivity's views from the inflated layout. A RecyclerView, three TextViews and
 * a search EditText are assigned to the activity's fields. The three TextViews and the confirm
 * button each get a click listener that forwards to the activity's single onViewClicked(View). The
 * constructor must finish before the activity touches those fields, and unbind() undoes all of it
 * once before handing off to the base binding.
 */
package com.dd2007.app.smartdian.MVP.activity.work.waitCheck.selectStaff;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dd2007.app.smartdian.R;
import com.dd2007.app.smartdian.base.BaseActivity_ViewBinding;

public class SelectStaffActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Held until unbind(); a null here marks the bindings as already cleared.
   */
  private SelectStaffActivity target;

  /**
   * Kept only so unbind() can remove the listener set on this view.
   */
  private View viewTvCommon;

  private View viewTvDuty;

  private View viewTvDep;

  private View viewBtnConfirm;

  public SelectStaffActivity_ViewBinding(final SelectStaffActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // A required lookup: if the id is absent, the library throws an error that includes this
    // quoted description.
    view = Utils.findRequiredView(source, R.id.tv_common, "field 'tvCommon' and method 'onViewClicked'");
    target.tvCommon = Utils.castView(view, R.id.tv_common, "field 'tvCommon'", TextView.class);
    viewTvCommon = view;
    // The debouncing listener suppresses rapid repeat clicks, and the activity tells the click
    // sources apart by the View it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_duty, "field 'tvDuty' and method 'onViewClicked'");
    target.tvDuty = Utils.castView(view, R.id.tv_duty, "field 'tvDuty'", TextView.class);
    viewTvDuty = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_dep, "field 'tvDep' and method 'onViewClicked'");
    target.tvDep = Utils.castView(view, R.id.tv_dep, "field 'tvDep'", TextView.class);
    viewTvDep = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.edtSearch = Utils.findRequiredViewAsType(source, R.id.edt_search, "field 'edtSearch'", EditText.class);
    // The confirm button is not stored on the activity; only its listener is set, so it is
    // reachable solely through viewBtnConfirm.
    view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'onViewClicked'");
    viewBtnConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    SelectStaffActivity target = this.target;
    // A second unbind() fails here instead of touching views that were already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.tvCommon = null;
    target.tvDuty = null;
    target.tvDep = null;
    target.edtSearch = null;

    viewTvCommon.setOnClickListener(null);
    viewTvCommon = null;
    viewTvDuty.setOnClickListener(null);
    viewTvDuty = null;
    viewTvDep.setOnClickListener(null);
    viewTvDep = null;
    viewBtnConfirm.setOnClickListener(null);
    viewBtnConfirm = null;

    super.unbind();
  }
}
