/*
 * Inflates one listitem_owe_data row per TestBase item and binds nothing to it, so each row shows
 * only what the layout itself holds.
 */
package com.dd2007.app.smartdian.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dd2007.app.smartdian.R;
import com.dd2007.app.smartdian.okhttp3.entity.bean.TestBase;

/**
 * Rows of the arrears check list; the placeholder rows carry nothing to show.
 */
public class ListOweDataAdapter extends BaseQuickAdapter<TestBase, BaseViewHolder> {

    public ListOweDataAdapter() {
        super(R.layout.listitem_owe_data, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, TestBase item) {
    }
}
