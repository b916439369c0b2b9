/*
 * Binds SelectProjectActivity's view fields to the views in its layout. Clicks on the confirm
 * button and the search icon both go to the activity's onViewClicked, which tells them apart by
 * view id. The constructor does the lookups and sets the listeners; unbind undoes both and may run
 * only once.
 */
package com.dd2007.app.smartdian.MVP.activity.work.mobileMeterRead.selectProject;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dd2007.app.smartdian.R;
import com.dd2007.app.smartdian.base.BaseActivity_ViewBinding;

public class SelectProjectActivity_ViewBinding extends BaseActivity_ViewBinding {
    private SelectProjectActivity activity;
    /**
     * Held so unbind can detach the click listeners after the activity's own fields are cleared.
     */
    private View btnConfirmView;
    private View ivSearchView;

    public SelectProjectActivity_ViewBinding(SelectProjectActivity activity, View source) {
        super(activity, source);

        this.activity = activity;

        activity.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        View view;
        // findRequiredView throws if the layout has no view with this id, so every id bound here
        // must exist in the layout.
        view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onViewClicked'");
        activity.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
        btnConfirmView = view;
        // The debouncing listener drops a second tap that arrives before the first has been
        // handled, so onViewClicked does not run twice for a quick double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_search, "field 'ivSearch' and method 'onViewClicked'");
        activity.ivSearch = Utils.castView(view, R.id.iv_search, "field 'ivSearch'", ImageView.class);
        ivSearchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onViewClicked(v);
            }
        });
        activity.edtSearch = Utils.findRequiredViewAsType(source, R.id.edt_search, "field 'edtSearch'", EditText.class);
    }

    @Override
    public void unbind() {
        SelectProjectActivity activity = this.activity;
        // A null activity means unbind already ran, so a second call throws instead of passing
        // silently.
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.activity = null;
            activity.recyclerView = null;
            activity.btnConfirm = null;
            activity.ivSearch = null;
            activity.edtSearch = null;
            btnConfirmView.setOnClickListener(null);
            btnConfirmView = null;
            ivSearchView.setOnClickListener(null);
            ivSearchView = null;
            super.unbind();
        }
    }
}
