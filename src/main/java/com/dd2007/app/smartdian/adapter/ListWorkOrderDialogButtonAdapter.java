/*
 * Puts each WorkOrderBtnBean's name into a shared listitem_select_string row. Taps are handled by
 * whatever item click listener is set on the adapter.
 */
package com.dd2007.app.smartdian.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dd2007.app.smartdian.R;
import com.dd2007.app.smartdian.okhttp3.entity.bean.WorkOrderBtnBean;

/**
 * The extra work-order actions of WorkOrderMorePopup, one text row each.
 */
public class ListWorkOrderDialogButtonAdapter extends BaseQuickAdapter<WorkOrderBtnBean, BaseViewHolder> {

    public ListWorkOrderDialogButtonAdapter() {
        super(R.layout.listitem_select_string, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, WorkOrderBtnBean item) {
        helper.setText(R.id.tv_select_string, item.getName());
    }
}
