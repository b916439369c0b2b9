/*
 * Wires the activity's layout views to its fields and its click handler. The constructor looks up
 * the pager and the four tab views by id and attaches a debouncing click listener to each tab that
 * forwards to onViewClicked. unbind reverses this once, clearing the fields and listeners before
 * handing off to the base binding; a second unbind throws.
 */
package com.dd2007.app.smartdian.MVP.activity.work.patrol.patrolSonList;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dd2007.app.smartdian.R;
import com.dd2007.app.smartdian.base.BaseActivity_ViewBinding;

public class PatrolSonListActivity_ViewBinding extends BaseActivity_ViewBinding {
  private PatrolSonListActivity target;

  /**
   * The tab views are kept here, apart from the target's fields, so unbind can still detach their
   * listeners after those fields are nulled.
   */
  private View viewTvAll;

  private View viewTvNotStarted;

  private View viewTvUnderway;

  private View viewTvFinish;

  public PatrolSonListActivity_ViewBinding(final PatrolSonListActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Required lookups throw, naming the quoted field, if the id is absent from the inflated
    // layout, so a layout that drops one of these views fails at bind time.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.tv_all, "field 'tvAll' and method 'onViewClicked'");
    target.tvAll = Utils.castView(view, R.id.tv_all, "field 'tvAll'", TextView.class);
    viewTvAll = view;
    // DebouncingOnClickListener ignores further clicks until a re-enable posted to the main thread
    // runs, so a quick double tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_not_started, "field 'tvNotStarted' and method 'onViewClicked'");
    target.tvNotStarted = Utils.castView(view, R.id.tv_not_started, "field 'tvNotStarted'", TextView.class);
    viewTvNotStarted = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_underway, "field 'tvUnderway' and method 'onViewClicked'");
    target.tvUnderway = Utils.castView(view, R.id.tv_underway, "field 'tvUnderway'", TextView.class);
    viewTvUnderway = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_finish, "field 'tvFinish' and method 'onViewClicked'");
    target.tvFinish = Utils.castView(view, R.id.tv_finish, "field 'tvFinish'", TextView.class);
    viewTvFinish = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    PatrolSonListActivity target = this.target;
    // A null target marks a finished unbind; clearing it before the fields makes a repeated call
    // throw instead of touching released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.tvAll = null;
    target.tvNotStarted = null;
    target.tvUnderway = null;
    target.tvFinish = null;

    viewTvAll.setOnClickListener(null);
    viewTvAll = null;
    viewTvNotStarted.setOnClickListener(null);
    viewTvNotStarted = null;
    viewTvUnderway.setOnClickListener(null);
    viewTvUnderway = null;
    viewTvFinish.setOnClickListener(null);
    viewTvFinish = null;

    super.unbind();
  }
}
