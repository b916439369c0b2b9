/*
 * Finds the views of MainActivity's layout with ButterKnife's Utils and writes them into the
 * activity's fields. A missing required view fails with the quoted field name. The four tab
 * buttons share one debouncing listener that forwards clicks to onViewClicked. unbind clears the
 * fields and listeners again and may run only once per binding.
 */
package com.dd2007.app.smartdian.MVP.activity.main;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dd2007.app.smartdian.R;
import com.dd2007.app.smartdian.base.BaseActivity_ViewBinding;

/**
 * Binds MainActivity's tab buttons, the hardware tab container and the Work badge, and sends the
 * tab clicks to onViewClicked; the top bar is BaseActivity's binding.
 */
public class MainActivity_ViewBinding extends BaseActivity_ViewBinding {
    private MainActivity target;
    /**
     * The Home, Work, Hardware and User tab views, in that order, kept so unbind can detach their
     * listeners.
     */
    private final View[] tabViews = new View[4];

    public MainActivity_ViewBinding(final MainActivity target, View source) {
        super(target, source);
        this.target = target;
        // One listener serves all four tabs; DebouncingOnClickListener drops a rapid repeat click,
        // and onViewClicked tells the tabs apart by the view passed in.
        DebouncingOnClickListener click = new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        };
        tabViews[0] = Utils.findRequiredView(source, R.id.rb_home, "field 'rbHome' and method 'onViewClicked'");
        target.rbHome = Utils.castView(tabViews[0], R.id.rb_home, "field 'rbHome'", RadioButton.class);
        tabViews[1] = Utils.findRequiredView(source, R.id.rb_work, "field 'rbWork' and method 'onViewClicked'");
        target.rbWork = Utils.castView(tabViews[1], R.id.rb_work, "field 'rbWork'", RadioButton.class);
        tabViews[2] = Utils.findRequiredView(source, R.id.rb_hardware, "field 'rbHardware' and method 'onViewClicked'");
        target.rbHardware = Utils.castView(tabViews[2], R.id.rb_hardware, "field 'rbHardware'", RadioButton.class);
        tabViews[3] = Utils.findRequiredView(source, R.id.rb_user, "field 'rbUser' and method 'onViewClicked'");
        target.rbUser = Utils.castView(tabViews[3], R.id.rb_user, "field 'rbUser'", RadioButton.class);
        // The listeners are set only after all four lookups, so a missing tab fails before any
        // listener is attached.
        for (View tab : tabViews) {
            tab.setOnClickListener(click);
        }
        target.rlHardware = Utils.findRequiredViewAsType(source, R.id.rl_hardware, "field 'rlHardware'", RelativeLayout.class);
        target.barWorkCount = Utils.findRequiredViewAsType(source, R.id.barWorkCount, "field 'barWorkCount'", TextView.class);
    }

    @Override
    public void unbind() {
        MainActivity target = this.target;
        // A second unbind throws, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rbHome = null;
        target.rbWork = null;
        target.rbHardware = null;
        target.rbUser = null;
        target.rlHardware = null;
        target.barWorkCount = null;
        // Clearing each listener drops the activity reference that the shared listener captured.
        for (int i = 0; i < tabViews.length; i++) {
            tabViews[i].setOnClickListener(null);
            tabViews[i] = null;
        }
        // This runs last, so the base binding clears the top bar after this class's own fields.
        super.unbind();
    }
}
