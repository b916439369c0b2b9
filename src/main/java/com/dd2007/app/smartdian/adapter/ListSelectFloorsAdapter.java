/*
 * Shows each floor string, unchanged, in a single-text row; the list starts empty until floor
 * strings are supplied.
 */
package com.dd2007.app.smartdian.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dd2007.app.smartdian.R;

public class ListSelectFloorsAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public ListSelectFloorsAdapter() {
        super(R.layout.listitem_string_36, null);
    }

    /**
     * 绑定楼层数据
     */
    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_plateNumber, item);
    }
}
