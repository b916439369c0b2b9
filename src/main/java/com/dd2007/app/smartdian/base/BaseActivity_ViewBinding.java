/*
 * Wires BaseActivity's top bar once ButterKnife.bind runs. It looks up tvTitle, btnLeft and
 * btnRight in the source view, stores the first two in the activity's fields and gives all three
 * one debounced listener that forwards to onTopMenuClick. unbind clears both the fields and the
 * listeners.
 */
package com.dd2007.app.smartdian.base;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dd2007.app.smartdian.R;

/**
 * Binds BaseActivity's top bar: the title and left button fields, and the clicks of title, left
 * and right button to onTopMenuClick. Screens without a binding of their own get this one;
 * screen bindings extend it. unbind() can run only once.
 */
public class BaseActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a second unbind then sees null and throws.
     */
    private BaseActivity target;
    private View tvTitleView;
    private View btnLeftView;
    private View btnRightView;

    public BaseActivity_ViewBinding(final BaseActivity target, View source) {
        this.target = target;
        // One shared listener; the debouncing base class ignores a repeat tap that comes before
        // the previous one is done.
        DebouncingOnClickListener topMenuClick = new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onTopMenuClick(v);
            }
        };
        // findRequiredView throws with this description if the id is missing from the inflated
        // layout.
        View view = Utils.findRequiredView(source, R.id.tvTitle, "field 'tvTitle' and method 'onTopMenuClick'");
        target.tvTitle = Utils.castView(view, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        tvTitleView = view;
        view.setOnClickListener(topMenuClick);
        view = Utils.findRequiredView(source, R.id.btnLeft, "field 'btnLeft' and method 'onTopMenuClick'");
        target.btnLeft = Utils.castView(view, R.id.btnLeft, "field 'btnLeft'", ImageView.class);
        btnLeftView = view;
        view.setOnClickListener(topMenuClick);
        // btnRight is wired here only for clicks; BaseActivity fills its btnRight field itself in
        // onCreate.
        view = Utils.findRequiredView(source, R.id.btnRight, "method 'onTopMenuClick'");
        btnRightView = view;
        view.setOnClickListener(topMenuClick);
    }

    @Override
    public void unbind() {
        BaseActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first, so the binding is marked as used even if a later step fails.
        this.target = null;

        target.tvTitle = null;
        target.btnLeft = null;

        // Removing the listeners breaks the link from the views back to the activity.
        tvTitleView.setOnClickListener(null);
        tvTitleView = null;
        btnLeftView.setOnClickListener(null);
        btnLeftView = null;
        btnRightView.setOnClickListener(null);
        btnRightView = null;
    }
}
