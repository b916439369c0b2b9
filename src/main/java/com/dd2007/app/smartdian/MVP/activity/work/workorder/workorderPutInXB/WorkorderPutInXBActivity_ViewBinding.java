/*
 * Binds the activity's three display views and its two click targets. Each target gets a listener
 * that forwards to onViewClicked, where the clicked view's id picks the action. unbind undoes
 * this: it clears the fields and listeners, then lets the base binding clear its own views.
 */
package com.dd2007.app.smartdian.MVP.activity.work.workorder.workorderPutInXB;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dd2007.app.smartdian.R;
import com.dd2007.app.smartdian.base.BaseActivity_ViewBinding;

public class WorkorderPutInXBActivity_ViewBinding extends BaseActivity_ViewBinding {
  private WorkorderPutInXBActivity target;

  /**
   * These references are kept only so unbind can detach the listeners after the target is gone.
   */
  private View llXbTimeView;

  private View btnSaveView;

  public WorkorderPutInXBActivity_ViewBinding(WorkorderPutInXBActivity target, View source) {
    super(target, source);

    this.target = target;

    target.tvXbName = Utils.findRequiredViewAsType(source, R.id.tv_xb_name, "field 'tvXbName'", TextView.class);
    target.tvXbTime = Utils.findRequiredViewAsType(source, R.id.tv_xb_time, "field 'tvXbTime'", TextView.class);
    target.edtXbExplain = Utils.findRequiredViewAsType(source, R.id.edt_xb_explain, "field 'edtXbExplain'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.ll_xb_time, "method 'onViewClicked'");
    llXbTimeView = view;
    // The debouncing listener filters rapid repeat taps, so a fast double tap on save is less
    // likely to send two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_save, "method 'onViewClicked'");
    btnSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    WorkorderPutInXBActivity target = this.target;
    // A null target marks bindings that are already cleared, so a second unbind call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvXbName = null;
    target.tvXbTime = null;
    target.edtXbExplain = null;

    llXbTimeView.setOnClickListener(null);
    llXbTimeView = null;
    btnSaveView.setOnClickListener(null);
    btnSaveView = null;

    // The base class unbinds last, after this subclass has cleared its own fields.
    super.unbind();
  }
}
