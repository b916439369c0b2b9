/*
 * Binds trajectory steps to listitem_workorder_guiji rows. Whether the connecting line shows
 * depends on the size the caller passes in, not on the adapter's own item count.
 */
package com.dd2007.app.smartdian.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dd2007.app.smartdian.R;
import com.dd2007.app.smartdian.okhttp3.entity.dao.WorkOrderTaskBean;

/**
 * A work order's trajectory as a time line: time and step, joined by a line that stops at the
 * last of the size steps.
 */
public class ListWorkorderGuijiAdapter extends BaseQuickAdapter<WorkOrderTaskBean.OrderguijiBean, BaseViewHolder> {
    private final int size;

    public ListWorkorderGuijiAdapter(int size) {
        super(R.layout.listitem_workorder_guiji, null);
        this.size = size;
    }

    @Override
    protected void convert(BaseViewHolder helper, WorkOrderTaskBean.OrderguijiBean item) {
        helper.setText(R.id.tv_guiji_time, item.getTime())
                .setText(R.id.tv_guiji_content, item.getContent())
                .setVisible(R.id.v_guiji_line, helper.getAdapterPosition() < size - 1);
    }
}
