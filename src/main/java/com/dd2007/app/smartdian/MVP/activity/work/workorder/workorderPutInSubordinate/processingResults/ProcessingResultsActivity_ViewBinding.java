/*
 * Connects ProcessingResultsActivity's four view fields to their layout ids after the base binding
 * runs, and nulls them again on unbind.
 */
package com.dd2007.app.smartdian.MVP.activity.work.workorder.workorderPutInSubordinate.processingResults;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.dd2007.app.smartdian.R;
import com.dd2007.app.smartdian.base.BaseActivity_ViewBinding;

public class ProcessingResultsActivity_ViewBinding extends BaseActivity_ViewBinding {
    private ProcessingResultsActivity activity;

    public ProcessingResultsActivity_ViewBinding(ProcessingResultsActivity activity, View source) {
        super(activity, source);
        this.activity = activity;
        // findRequiredViewAsType throws if the id is missing or the view is of another type, and
        // quotes the field name in the message.
        activity.edtCyy = Utils.findRequiredViewAsType(source, R.id.edt_cyy,"field 'edtCyy'", EditText.class);
        activity.rvCyy = Utils.findRequiredViewAsType(source, R.id.rv_cyy,"field 'rvCyy'", RecyclerView.class);
        activity.tvAddCyy = Utils.findRequiredViewAsType(source, R.id.tv_add_cyy,"field 'tvAddCyy'", TextView.class);
        activity.btnSave = Utils.findRequiredViewAsType(source, R.id.btn_save,"field 'btnSave'", Button.class);
    }

    @Override
    public void unbind() {
        ProcessingResultsActivity activity = this.activity;
        // The activity reference is nulled on the first unbind, so a second call throws.
        if (activity == null) throw new IllegalStateException("Bindings already cleared.");
        this.activity = null;
        activity.edtCyy = null;
        activity.rvCyy = null;
        activity.tvAddCyy = null;
        activity.btnSave = null;
        // The base class fields are released only after this class's own fields are cleared.
        super.unbind();
    }
}
