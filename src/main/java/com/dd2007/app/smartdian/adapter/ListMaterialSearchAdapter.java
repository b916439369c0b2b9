/*
 * Shows material search results as text rows of item names, filling only tv_select_string of the
 * shared single-string row layout.
 */
package com.dd2007.app.smartdian.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dd2007.app.smartdian.R;
import com.dd2007.app.smartdian.okhttp3.entity.dao.WorkWupinListBean;

public class ListMaterialSearchAdapter extends BaseQuickAdapter<WorkWupinListBean, BaseViewHolder> {

    public ListMaterialSearchAdapter() {
        super(R.layout.listitem_select_string,null);
    }

    @Override
    protected void convert(BaseViewHolder helper, WorkWupinListBean item) {
        helper.setText(R.id.tv_select_string,item.getName());
    }
}
