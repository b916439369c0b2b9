/*
 * Binds WaitCheckInfoActivity's views from the inflated layout. Text views for the task details,
 * buttons, layouts, four RecyclerViews and two remark EditTexts are assigned to the activity's
 * fields. Five views get click listeners that all forward to the activity's one
 * onViewClicked(View). The constructor has to finish before the activity uses any of these fields.
 * unbind() may run only once: it nulls every field, detaches the five listeners and then lets the
 * base binding clear its own part.
 */
package com.dd2007.app.smartdian.MVP.activity.work.waitCheck.waitCheckInfo;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dd2007.app.smartdian.R;
import com.dd2007.app.smartdian.base.BaseActivity_ViewBinding;

public class WaitCheckInfoActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Non-null between construction and unbind(); unbind() uses null to detect a repeated call.
   */
  private WaitCheckInfoActivity target;

  /**
   * This field and the four below keep the clickable views so their listeners can be removed on
   * unbind, including rl_guanlian, which the activity has no field for.
   */
  private View viewTvBtntijiao;

  private View viewTvBtnzhipai;

  private View viewTvBtnjieshu;

  private View viewLlBuguanlian;

  private View viewRlGuanlian;

  public WaitCheckInfoActivity_ViewBinding(final WaitCheckInfoActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Each required lookup throws if the id is missing from the layout, quoting the description in
    // the error, so a layout change fails at bind time rather than later.
    target.tvCheckName = Utils.findRequiredViewAsType(source, R.id.tv_checkName, "field 'tvCheckName'", TextView.class);
    target.tvTaskDate = Utils.findRequiredViewAsType(source, R.id.tv_task_date, "field 'tvTaskDate'", TextView.class);
    target.tvTaskTime = Utils.findRequiredViewAsType(source, R.id.tv_task_time, "field 'tvTaskTime'", TextView.class);
    target.tvCheckUser = Utils.findRequiredViewAsType(source, R.id.tv_checkUser, "field 'tvCheckUser'", TextView.class);
    target.tvHname = Utils.findRequiredViewAsType(source, R.id.tv_hname, "field 'tvHname'", TextView.class);
    target.tvCheckTypeName = Utils.findRequiredViewAsType(source, R.id.tv_checkTypeName, "field 'tvCheckTypeName'", TextView.class);
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tvDescription'", TextView.class);
    // Found once as a plain View, then cast to TextView for the field; the same View object also
    // receives the listener.
    view = Utils.findRequiredView(source, R.id.tv_btntijiao, "field 'tvBtntijiao' and method 'onViewClicked'");
    target.tvBtntijiao = Utils.castView(view, R.id.tv_btntijiao, "field 'tvBtntijiao'", TextView.class);
    viewTvBtntijiao = view;
    // All five listeners call the same onViewClicked, so the activity must tell the buttons apart
    // by the View passed in; the debouncing base class suppresses rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_btnzhipai, "field 'tvBtnzhipai' and method 'onViewClicked'");
    target.tvBtnzhipai = Utils.castView(view, R.id.tv_btnzhipai, "field 'tvBtnzhipai'", TextView.class);
    viewTvBtnzhipai = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_btnjieshu, "field 'tvBtnjieshu' and method 'onViewClicked'");
    target.tvBtnjieshu = Utils.castView(view, R.id.tv_btnjieshu, "field 'tvBtnjieshu'", TextView.class);
    viewTvBtnjieshu = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These two layouts and the image view are bound as fields only and get no click handling.
    target.llHecha = Utils.findRequiredViewAsType(source, R.id.ll_hecha, "field 'llHecha'", LinearLayout.class);
    target.llGuanli = Utils.findRequiredViewAsType(source, R.id.ll_guanli, "field 'llGuanli'", LinearLayout.class);
    target.ivGuanlian = Utils.findRequiredViewAsType(source, R.id.iv_guanlian, "field 'ivGuanlian'", ImageView.class);
    // Unlike the two layouts above, ll_buguanlian is both a field and a click source.
    view = Utils.findRequiredView(source, R.id.ll_buguanlian, "field 'llBuguanlian' and method 'onViewClicked'");
    target.llBuguanlian = Utils.castView(view, R.id.ll_buguanlian, "field 'llBuguanlian'", LinearLayout.class);
    viewLlBuguanlian = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The four lists are only bound here; their adapters and contents are left to the activity.
    target.rvDaochang = Utils.findRequiredViewAsType(source, R.id.rv_daochang, "field 'rvDaochang'", RecyclerView.class);
    target.rvLichang = Utils.findRequiredViewAsType(source, R.id.rv_lichang, "field 'rvLichang'", RecyclerView.class);
    target.rvWtlist = Utils.findRequiredViewAsType(source, R.id.rv_wtlist, "field 'rvWtlist'", RecyclerView.class);
    target.rvFujian = Utils.findRequiredViewAsType(source, R.id.rv_fujian, "field 'rvFujian'", RecyclerView.class);
    target.tvScores = Utils.findRequiredViewAsType(source, R.id.tv_scores, "field 'tvScores'", TextView.class);
    target.edtRemark = Utils.findRequiredViewAsType(source, R.id.edt_remark, "field 'edtRemark'", EditText.class);
    target.edtGbremark = Utils.findRequiredViewAsType(source, R.id.edt_gbremark, "field 'edtGbremark'", EditText.class);
    target.tvCheckResult = Utils.findRequiredViewAsType(source, R.id.tv_check_result, "field 'tvCheckResult'", TextView.class);
    // rl_guanlian is wired for clicks alone, and the activity gets no field for it.
    view = Utils.findRequiredView(source, R.id.rl_guanlian, "method 'onViewClicked'");
    viewRlGuanlian = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    WaitCheckInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to the view tree once it is unbound.
    target.tvCheckName = null;
    target.tvTaskDate = null;
    target.tvTaskTime = null;
    target.tvCheckUser = null;
    target.tvHname = null;
    target.tvCheckTypeName = null;
    target.tvDescription = null;
    target.tvBtntijiao = null;
    target.tvBtnzhipai = null;
    target.tvBtnjieshu = null;
    target.llHecha = null;
    target.llGuanli = null;
    target.ivGuanlian = null;
    target.llBuguanlian = null;
    target.rvDaochang = null;
    target.rvLichang = null;
    target.rvWtlist = null;
    target.rvFujian = null;
    target.tvScores = null;
    target.edtRemark = null;
    target.edtGbremark = null;
    target.tvCheckResult = null;

    // Listeners are removed before the view references are dropped, because after nulling there
    // would be no handle left to detach them.
    viewTvBtntijiao.setOnClickListener(null);
    viewTvBtntijiao = null;
    viewTvBtnzhipai.setOnClickListener(null);
    viewTvBtnzhipai = null;
    viewTvBtnjieshu.setOnClickListener(null);
    viewTvBtnjieshu = null;
    viewLlBuguanlian.setOnClickListener(null);
    viewLlBuguanlian = null;
    viewRlGuanlian.setOnClickListener(null);
    viewRlGuanlian = null;

    // The base binding is cleared last, after this class's own fields.
    super.unbind();
  }
}
