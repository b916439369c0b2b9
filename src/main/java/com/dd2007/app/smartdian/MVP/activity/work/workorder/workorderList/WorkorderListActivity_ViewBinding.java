/*
 * Binds WorkorderListActivity's annotated view fields to views in the inflated layout, and wires
 * the confirm button to onViewClicked. It extends the base binding, so the superclass handles the
 * views the activity inherits. Each lookup through findRequiredView fails with an exception naming
 * the field when its id is absent from the layout.
 */
package com.dd2007.app.smartdian.MVP.activity.work.workorder.workorderList;

import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dd2007.app.smartdian.R;
import com.dd2007.app.smartdian.base.BaseActivity_ViewBinding;

public class WorkorderListActivity_ViewBinding extends BaseActivity_ViewBinding {
    private WorkorderListActivity target;

    /**
     * Kept so that unbind can detach the click listener.
     */
    private View viewBtnConfirm;

    public WorkorderListActivity_ViewBinding(final WorkorderListActivity target, View source) {
        super(target, source);
        this.target = target;
        target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
        target.rightDrawer = Utils.findRequiredViewAsType(source, R.id.right_drawer, "field 'rightDrawer'", LinearLayout.class);
        target.rvWorkorderState = Utils.findRequiredViewAsType(source, R.id.rv_workorder_state, "field 'rvWorkorderState'", RecyclerView.class);
        target.rvWorkorderTime = Utils.findRequiredViewAsType(source, R.id.rv_workorder_time, "field 'rvWorkorderTime'", RecyclerView.class);
        target.rvWorkorderType = Utils.findRequiredViewAsType(source, R.id.rv_workorder_type, "field 'rvWorkorderType'", RecyclerView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.workorder_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.edtSearch = Utils.findRequiredViewAsType(source, R.id.edt_search, "field 'edtSearch'", EditText.class);
        View view;
        view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'onViewClicked'");
        viewBtnConfirm = view;
        // DebouncingOnClickListener drops a click that arrives before the previous one has been
        // handled, so a quick double tap starts only one filter task.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        WorkorderListActivity target = this.target;
        // unbind clears every field set above and the click listener, so the activity keeps no
        // views afterwards. A second call throws because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.drawerLayout = null;
        target.rightDrawer = null;
        target.rvWorkorderState = null;
        target.rvWorkorderTime = null;
        target.rvWorkorderType = null;
        target.mRecyclerView = null;
        target.edtSearch = null;

        viewBtnConfirm.setOnClickListener(null);
        viewBtnConfirm = null;

        super.unbind();
    }
}
