/*
 * Wires AddIssueActivity to its layout: the constructor looks up six views by id into the
 * activity's fields. It also hooks four clickable views to the activity's onViewClicked through
 * debouncing listeners. The clicked views are held here so that unbind can detach their listeners,
 * clear the activity's fields and then let the base class clean up.
 */
package com.dd2007.app.smartdian.MVP.activity.work.waitCheck.addIssue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dd2007.app.smartdian.R;
import com.dd2007.app.smartdian.base.BaseActivity_ViewBinding;

public class AddIssueActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Becomes null in unbind, which is how a second unbind call is detected.
   */
  private AddIssueActivity target;

  /**
   * Held only so unbind can remove the click listeners.
   */
  private View viewIssueType;

  private View viewSelectStaff;

  private View viewSave;

  private View viewDeadline;

  public AddIssueActivity_ViewBinding(final AddIssueActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Each lookup throws if the id is absent or the view is not of the given type; the quoted text
    // names the field in that error.
    target.rvPhoto = Utils.findRequiredViewAsType(source, R.id.rv_photo, "field 'rvPhoto'", RecyclerView.class);
    target.tvIssueType = Utils.findRequiredViewAsType(source, R.id.tv_issueType, "field 'tvIssueType'", TextView.class);
    target.tvDeadline = Utils.findRequiredViewAsType(source, R.id.tv_deadline, "field 'tvDeadline'", TextView.class);
    target.tvRectifyUserName = Utils.findRequiredViewAsType(source, R.id.tv_rectifyUserName, "field 'tvRectifyUserName'", TextView.class);
    target.edtScore = Utils.findRequiredViewAsType(source, R.id.edt_score, "field 'edtScore'", EditText.class);
    target.edtProDescribe = Utils.findRequiredViewAsType(source, R.id.edt_proDescribe, "field 'edtProDescribe'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ll_issue_type, "method 'onViewClicked'");
    viewIssueType = view;
    // ButterKnife's debouncing listener drops a click that arrives before the previous one has
    // been released, so a quick double tap causes one onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_select_staff, "method 'onViewClicked'");
    viewSelectStaff = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_save, "method 'onViewClicked'");
    viewSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_deadline, "method 'onViewClicked'");
    viewDeadline = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    AddIssueActivity target = this.target;
    // A second unbind fails immediately instead of dereferencing cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvPhoto = null;
    target.tvIssueType = null;
    target.tvDeadline = null;
    target.tvRectifyUserName = null;
    target.edtScore = null;
    target.edtProDescribe = null;

    viewIssueType.setOnClickListener(null);
    viewIssueType = null;
    viewSelectStaff.setOnClickListener(null);
    viewSelectStaff = null;
    viewSave.setOnClickListener(null);
    viewSave = null;
    viewDeadline.setOnClickListener(null);
    viewDeadline = null;

    // The base class unbinds only after this class has finished its own cleanup.
    super.unbind();
  }
}
