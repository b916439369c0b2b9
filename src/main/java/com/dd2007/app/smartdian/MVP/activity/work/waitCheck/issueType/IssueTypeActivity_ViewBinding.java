/*
 * Connects IssueTypeActivity's edtSearch and recyclerView fields and its confirm button to views
 * found in the given source view. unbind undoes that wiring.
 */
package com.dd2007.app.smartdian.MVP.activity.work.waitCheck.issueType;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dd2007.app.smartdian.R;
import com.dd2007.app.smartdian.base.BaseActivity_ViewBinding;

public class IssueTypeActivity_ViewBinding extends BaseActivity_ViewBinding {
  private IssueTypeActivity target;

  private View viewBtnConfirm;

  public IssueTypeActivity_ViewBinding(final IssueTypeActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Required lookups fail at once if the layout lacks the id or the view has another type.
    target.edtSearch = Utils.findRequiredViewAsType(source, R.id.edt_search, "field 'edtSearch'", EditText.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'onViewClicked'");
    viewBtnConfirm = view;
    // A debouncing listener is used, so a rapid double tap does not call onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    IssueTypeActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of touching views that are already
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edtSearch = null;
    target.recyclerView = null;

    viewBtnConfirm.setOnClickListener(null);
    viewBtnConfirm = null;

    super.unbind();
  }
}
