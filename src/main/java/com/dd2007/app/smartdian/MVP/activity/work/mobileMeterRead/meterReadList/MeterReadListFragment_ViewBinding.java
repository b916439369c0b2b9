/*
 * Looks up the list fragment's RecyclerView and SmartRefreshLayout in the inflated root and
 * assigns them to its fields; unbind sets both back to null.
 */
package com.dd2007.app.smartdian.MVP.activity.work.mobileMeterRead.meterReadList;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dd2007.app.smartdian.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MeterReadListFragment_ViewBinding implements Unbinder {
    private MeterReadListFragment target;

    public MeterReadListFragment_ViewBinding(MeterReadListFragment target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    public void unbind() {
        MeterReadListFragment target = this.target;
        // A second unbind fails here; target is cleared before the fields, so every later call
        // hits this check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.smartRefreshLayout = null;
    }
}
