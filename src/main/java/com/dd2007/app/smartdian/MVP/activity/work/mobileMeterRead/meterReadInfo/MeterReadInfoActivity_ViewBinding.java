/*
 * Binds the meter-reading detail screen's views to the fields of a MeterReadInfoActivity and
 * routes confirm-button taps to its onViewClicked. The constructor looks up each view in the given
 * root after the base binding runs. unbind clears the same fields, detaches the click listener,
 * and then lets the base class clear its own bindings.
 */
package com.dd2007.app.smartdian.MVP.activity.work.mobileMeterRead.meterReadInfo;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dd2007.app.smartdian.R;
import com.dd2007.app.smartdian.base.BaseActivity_ViewBinding;

public class MeterReadInfoActivity_ViewBinding extends BaseActivity_ViewBinding {
    private MeterReadInfoActivity target;

    /**
     * Kept so unbind can remove the listener from the same button after the activity's btnConfirm
     * field has been set to null.
     */
    private View btnConfirmView;

    public MeterReadInfoActivity_ViewBinding(MeterReadInfoActivity target, View source) {
        super(target, source);
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onViewClicked'");
        target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
        btnConfirmView = view;
        // The debouncing listener ignores further clicks until it re-enables itself on a later
        // main-thread pass, so a quick double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked();
            }
        });
        target.tvMeterDanHao = Utils.findRequiredViewAsType(source, R.id.tv_meter_danHao, "field 'tvMeterDanHao'", TextView.class);
        target.tvMeterType = Utils.findRequiredViewAsType(source, R.id.tv_meter_type, "field 'tvMeterType'", TextView.class);
        target.tvMeterSpecification = Utils.findRequiredViewAsType(source, R.id.tv_meter_Specification, "field 'tvMeterSpecification'", TextView.class);
        target.ivSearch = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'ivSearch'", ImageView.class);
        target.edtSearch = Utils.findRequiredViewAsType(source, R.id.edt_search, "field 'edtSearch'", EditText.class);
    }

    @Override
    public void unbind() {
        MeterReadInfoActivity target = this.target;
        // A second unbind call fails here instead of clearing the fields twice; target is set to
        // null first, so every later call hits this check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.btnConfirm = null;
        target.tvMeterDanHao = null;
        target.tvMeterType = null;
        target.tvMeterSpecification = null;
        target.ivSearch = null;
        target.edtSearch = null;

        btnConfirmView.setOnClickListener(null);
        btnConfirmView = null;

        super.unbind();
    }
}
