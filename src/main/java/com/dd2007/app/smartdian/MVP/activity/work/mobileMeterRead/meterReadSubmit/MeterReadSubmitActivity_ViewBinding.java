/*
 * Wires the six views of MeterReadSubmitActivity from a source view and clears them again on
 * unbind. findRequiredViewAsType fails when an id is absent or its view is of another type.
 */
package com.dd2007.app.smartdian.MVP.activity.work.mobileMeterRead.meterReadSubmit;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.dd2007.app.smartdian.R;
import com.dd2007.app.smartdian.base.BaseActivity_ViewBinding;

public class MeterReadSubmitActivity_ViewBinding extends BaseActivity_ViewBinding {
    private MeterReadSubmitActivity target;

    /**
     * Each view is looked up by id under source and stored straight into the activity's
     * package-visible fields. The description string names the field in any error.
     */
    public MeterReadSubmitActivity_ViewBinding(MeterReadSubmitActivity target, View source) {
        super(target, source);
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvMeterName = Utils.findRequiredViewAsType(source, R.id.tv_meterName, "field 'tvMeterName'", TextView.class);
        target.tvMeterType = Utils.findRequiredViewAsType(source, R.id.tv_meterType, "field 'tvMeterType'", TextView.class);
        target.tvMeterSpecification = Utils.findRequiredViewAsType(source, R.id.tv_meterSpecification, "field 'tvMeterSpecification'", TextView.class);
        target.btnConfirm = Utils.findRequiredViewAsType(source, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
    }

    @Override
    public void unbind() {
        MeterReadSubmitActivity target = this.target;
        // A second unbind throws, since target is cleared on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The fields are nulled before super.unbind, so the activity keeps no views after
        // unbinding.
        target.recyclerView = null;
        target.tvName = null;
        target.tvMeterName = null;
        target.tvMeterType = null;
        target.tvMeterSpecification = null;
        target.btnConfirm = null;

        super.unbind();
    }
}
