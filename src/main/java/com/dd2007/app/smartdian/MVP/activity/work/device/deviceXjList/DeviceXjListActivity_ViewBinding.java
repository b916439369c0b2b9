/*
 * Binds the list screen's layout views into the activity's fields from the given root view and
 * sends confirm-button clicks to the activity's onViewClicked. The constructor lets the base
 * binding run first. It then looks up each view by id through ButterKnife's Utils, which fails
 * when a view is missing or has the wrong type. unbind undoes this in reverse: it clears the
 * activity's fields, detaches the click listener and only then calls the base unbind, and it may
 * run once per binding.
 */
package com.dd2007.app.smartdian.MVP.activity.work.device.deviceXjList;

import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.dd2007.app.smartdian.R;
import com.dd2007.app.smartdian.base.BaseActivity_ViewBinding;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class DeviceXjListActivity_ViewBinding extends BaseActivity_ViewBinding {
    private DeviceXjListActivity target;
    /**
     * Kept so that unbind can still detach the listener after target.btnConfirm has been set to
     * null.
     */
    private View btnConfirmView;

    public DeviceXjListActivity_ViewBinding(final DeviceXjListActivity target, View source) {
        super(target, source);

        this.target = target;

        target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
        target.rightDrawer = Utils.findRequiredViewAsType(source, R.id.right_drawer, "field 'rightDrawer'", LinearLayout.class);
        target.locationRecyclerView = Utils.findRequiredViewAsType(source, R.id.drawer_recyclerview1, "field 'locationRecyclerView'", RecyclerView.class);
        target.systemRecyclerView = Utils.findRequiredViewAsType(source, R.id.drawer_recyclerview2, "field 'systemRecyclerView'", RecyclerView.class);
        target.typeRecyclerView = Utils.findRequiredViewAsType(source, R.id.drawer_recyclerview3, "field 'typeRecyclerView'", RecyclerView.class);
        target.xjRecyclerView = Utils.findRequiredViewAsType(source, R.id.xj_recycler_view, "field 'xjRecyclerView'", RecyclerView.class);
        target.edtSearch = Utils.findRequiredViewAsType(source, R.id.edt_search, "field 'edtSearch'", EditText.class);
        // The button is looked up once and used twice: it is cast into the field and given the
        // click listener. The description names both uses, so a missing id reports both.
        View btnConfirm = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onViewClicked'");
        target.btnConfirm = Utils.castView(btnConfirm, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
        btnConfirmView = btnConfirm;
        // ButterKnife's debouncing listener drops further clicks until its reset is posted to the
        // main thread, so a quick double tap calls onViewClicked once.
        btnConfirm.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
        target.llDeviceSystem = Utils.findRequiredViewAsType(source, R.id.ll_device_system, "field 'llDeviceSystem'", LinearLayout.class);
        target.llDeviceType = Utils.findRequiredViewAsType(source, R.id.ll_device_type, "field 'llDeviceType'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        DeviceXjListActivity target = this.target;
        // A second unbind fails here, because target is set to null before any field is cleared.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.drawerLayout = null;
        target.rightDrawer = null;
        target.locationRecyclerView = null;
        target.systemRecyclerView = null;
        target.typeRecyclerView = null;
        target.xjRecyclerView = null;
        target.edtSearch = null;
        target.btnConfirm = null;
        target.llDeviceSystem = null;
        target.llDeviceType = null;

        // Detaching the listener releases the anonymous class, which holds the activity, so the
        // button no longer keeps the activity reachable.
        btnConfirmView.setOnClickListener(null);
        btnConfirmView = null;

        // The base class's bindings are cleared last, after this class's own.
        super.unbind();
    }
}
