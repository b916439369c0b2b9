/*
 * Binds OweTheCheckActivity's RecyclerView field to the layout's recyclerView view and clears it
 * again on unbind. The lookup throws if the layout lacks that id, and a second unbind throws
 * because the stored activity is already null.
 */
package com.dd2007.app.smartdian.MVP.activity.work.owe_the_check;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.dd2007.app.smartdian.R;
import com.dd2007.app.smartdian.base.BaseActivity_ViewBinding;

public class OweTheCheckActivity_ViewBinding extends BaseActivity_ViewBinding {
    private OweTheCheckActivity activity;

    public OweTheCheckActivity_ViewBinding(OweTheCheckActivity activity, View source) {
        super(activity, source);

        this.activity = activity;

        activity.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        OweTheCheckActivity activity = this.activity;
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // Cleared first so that a repeat call is caught by the null check above.
            this.activity = null;
            activity.mRecyclerView = null;
            super.unbind();
        }
    }
}
