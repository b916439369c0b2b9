/*
 * Shows each hold reason's text in a listitem_select_string row, the same row layout the
 * work-order action list uses. The adapter starts with no data.
 */
package com.dd2007.app.smartdian.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dd2007.app.smartdian.R;
import com.dd2007.app.smartdian.okhttp3.entity.response.GdTypeSelectResponse;

/**
 * The hold reasons of GuadanDialog's dropdown, one text row each.
 */
public class ListWorkOrderGuadanAdapter extends BaseQuickAdapter<GdTypeSelectResponse.DataBean, BaseViewHolder> {

    public ListWorkOrderGuadanAdapter() {
        super(R.layout.listitem_select_string, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, GdTypeSelectResponse.DataBean item) {
        helper.setText(R.id.tv_select_string, item.getText());
    }
}
