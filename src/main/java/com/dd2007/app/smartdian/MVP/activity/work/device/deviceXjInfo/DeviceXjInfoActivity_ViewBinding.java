/*
 * Binds the activity's view fields to their layout ids and routes clicks on the supervisor row,
 * the submit button and the finish button to onViewClicked. The constructor looks up each view
 * with the findRequired helpers, which fail when an id is missing or the view has the wrong type.
 * It keeps the three clickable views so unbind can detach their listeners. unbind nulls every
 * field, clears those listeners and then calls the base unbind; a second call throws.
 */
package com.dd2007.app.smartdian.MVP.activity.work.device.deviceXjInfo;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dd2007.app.smartdian.R;
import com.dd2007.app.smartdian.base.BaseActivity_ViewBinding;

public class DeviceXjInfoActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Set to null by unbind, which marks the bindings as already released.
     */
    private DeviceXjInfoActivity target;

    /**
     * Clickable views are kept only so unbind can remove their listeners.
     */
    private View viewReported;
    private View viewFinish;
    private View viewSubmit;

    public DeviceXjInfoActivity_ViewBinding(final DeviceXjInfoActivity target, View source) {
        super(target, source);

        this.target = target;

        target.tvDeviceName = Utils.findRequiredViewAsType(source, R.id.tv_device_name, "field 'tvDeviceName'", TextView.class);
        target.tvDeviceNo = Utils.findRequiredViewAsType(source, R.id.tv_device_no, "field 'tvDeviceNo'", TextView.class);
        target.tvDeviceSpaceLocation = Utils.findRequiredViewAsType(source, R.id.tv_device_spaceLocation, "field 'tvDeviceSpaceLocation'", TextView.class);
        target.tvDeviceTimeScope = Utils.findRequiredViewAsType(source, R.id.tv_device_time_scope, "field 'tvDeviceTimeScope'", TextView.class);
        target.tvDeviceInspectionPerson = Utils.findRequiredViewAsType(source, R.id.tv_device_inspectionPerson, "field 'tvDeviceInspectionPerson'", TextView.class);
        target.rvBiaozhun = Utils.findRequiredViewAsType(source, R.id.rv_biaozhun, "field 'rvBiaozhun'", RecyclerView.class);
        // The description names both the field and the click method, because this view serves
        // both.
        View view = Utils.findRequiredView(source, R.id.ll_reported, "field 'llReported' and method 'onViewClicked'");
        target.llReported = Utils.castView(view, R.id.ll_reported, "field 'llReported'", RelativeLayout.class);
        viewReported = view;
        // DebouncingOnClickListener ignores clicks that arrive before the first one has been
        // handled, so a quick double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvReportedName = Utils.findRequiredViewAsType(source, R.id.tv_reported_name, "field 'tvReportedName'", TextView.class);
        // initViews looks this same id up again and overwrites the field with the result.
        target.mRvChooseImg = Utils.findRequiredViewAsType(source, R.id.rv_choose_img, "field 'mRvChooseImg'", RecyclerView.class);
        target.edtIpshuomingtext = Utils.findRequiredViewAsType(source, R.id.edt_ipshuomingtext, "field 'edtIpshuomingtext'", EditText.class);
        view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onViewClicked'");
        target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", Button.class);
        viewSubmit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvSmTitle = Utils.findRequiredViewAsType(source, R.id.tv_smTitle, "field 'tvSmTitle'", TextView.class);
        target.llPhotographHome = Utils.findRequiredViewAsType(source, R.id.ll_photograph_home, "field 'llPhotographHome'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.btn_finish, "field 'btnFinish' and method 'onViewClicked'");
        target.btnFinish = Utils.castView(view, R.id.btn_finish, "field 'btnFinish'", Button.class);
        viewFinish = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        DeviceXjInfoActivity target = this.target;
        // A second unbind fails here instead of failing later on cleared fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvDeviceName = null;
        target.tvDeviceNo = null;
        target.tvDeviceSpaceLocation = null;
        target.tvDeviceTimeScope = null;
        target.tvDeviceInspectionPerson = null;
        target.rvBiaozhun = null;
        target.llReported = null;
        target.tvReportedName = null;
        target.mRvChooseImg = null;
        target.edtIpshuomingtext = null;
        target.btnSubmit = null;
        target.tvSmTitle = null;
        target.llPhotographHome = null;
        target.btnFinish = null;

        // Removing the listeners drops the views' references to target held by the anonymous
        // classes.
        viewReported.setOnClickListener(null);
        viewReported = null;
        viewSubmit.setOnClickListener(null);
        viewSubmit = null;
        viewFinish.setOnClickListener(null);
        viewFinish = null;

        // The base class releases its own bindings last.
        super.unbind();
    }
}
