/*
 * Binds WaitCheckListActivity's view fields and confirm button to the inflated layout, and clears
 * them again on unbind. The constructor looks up each required view by id and wires btn_confirm to
 * onViewClicked. unbind nulls the fields, detaches the listener and then calls the base unbind.
 */
package com.dd2007.app.smartdian.MVP.activity.work.waitCheck.waitCheckList;

import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dd2007.app.smartdian.R;
import com.dd2007.app.smartdian.base.BaseActivity_ViewBinding;

public class WaitCheckListActivity_ViewBinding extends BaseActivity_ViewBinding {
    private WaitCheckListActivity target;
    /**
     * The confirm button is kept so unbind can remove its click listener.
     */
    private View view;

    public WaitCheckListActivity_ViewBinding(final WaitCheckListActivity target, View source) {
        super(target, source);

        this.target = target;

        target.edtSearch = Utils.findRequiredViewAsType(source, R.id.edt_search, "field 'edtSearch'", EditText.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.rvWaitcheckState = Utils.findRequiredViewAsType(source, R.id.rv_waitcheck_state, "field 'rvWaitcheckState'", RecyclerView.class);
        target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
        target.rightDrawer = Utils.findRequiredViewAsType(source, R.id.right_drawer, "field 'rightDrawer'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'onViewClicked'");
        // The debouncing listener drops rapid repeat clicks, so the search does not run twice from
        // one double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        WaitCheckListActivity target = this.target;
        // target is cleared on the first call, so a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.edtSearch = null;
        target.recyclerView = null;
        target.rvWaitcheckState = null;
        target.drawerLayout = null;
        target.rightDrawer = null;

        view.setOnClickListener(null);
        view = null;

        super.unbind();
    }
}
