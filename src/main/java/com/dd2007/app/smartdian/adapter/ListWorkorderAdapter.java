/*
 * Binds a WorkOrderTaskBean to a listitem_workorder row: it chooses one state label from two
 * fields and copies six texts into the row.
 */
package com.dd2007.app.smartdian.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dd2007.app.smartdian.R;
import com.dd2007.app.smartdian.okhttp3.entity.dao.WorkOrderTaskBean;

/**
 * Rows of pending work orders: number, state, type, content, who raised it and when. A completion
 * waiting for the upload service shows as 待提交.
 */
public class ListWorkorderAdapter extends BaseQuickAdapter<WorkOrderTaskBean, BaseViewHolder> {

    public ListWorkorderAdapter() {
        super(R.layout.listitem_workorder, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, WorkOrderTaskBean item) {
        String state;
        // taskState is checked first, so a row with taskState 1 and orderState 3 shows 待提交, not
        // 挂单中.
        if (item.getTaskState() == 1) {
            state = "待提交";
        } else if (item.getOrderState() == 3) {
            state = "挂单中";
        } else {
            state = "待办结";
        }
        helper.setText(R.id.tv_order_no, item.getOrderNo())
                .setText(R.id.tv_order_state, state)
                .setText(R.id.tv_gdleixing, item.getGdleixing())
                .setText(R.id.tv_content, item.getContent())
                .setText(R.id.tv_faqiren, item.getFaqiren())
                .setText(R.id.tv_faqitime, item.getFaqiTime());
    }
}
