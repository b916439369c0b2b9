/*
 * Attaches CheckListActivity's recyclerView field and its save button click handler to views found
 * under the given root, and detaches them in unbind. The base binding is set up first and torn
 * down last.
 */
package com.dd2007.app.smartdian.MVP.activity.work.waitCheck.checkList;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dd2007.app.smartdian.R;
import com.dd2007.app.smartdian.base.BaseActivity_ViewBinding;

public class CheckListActivity_ViewBinding extends BaseActivity_ViewBinding {
    private CheckListActivity target;

    private View btnSaveView;

    public CheckListActivity_ViewBinding(final CheckListActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        // Each view is looked up by id and must exist; the quoted text names the field or method
        // in the error raised when it is missing.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.btn_save, "method 'onViewClicked'");
        btnSaveView = view;
        // The debouncing listener forwards save-button clicks to onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        CheckListActivity target = this.target;
        // A second unbind throws because the first one clears target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.recyclerView = null;

        btnSaveView.setOnClickListener(null);
        btnSaveView = null;

        super.unbind();
    }
}
