/*
 * Shows each processing-result option as its content text in a single-text row, using the same
 * layout as the suggestion list; the list starts empty.
 */
package com.dd2007.app.smartdian.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dd2007.app.smartdian.R;
import com.dd2007.app.smartdian.okhttp3.entity.dao.WorkOrderTaskBean;

public class ListProcessingResultsAdapter extends BaseQuickAdapter<WorkOrderTaskBean.ToBanjieBean.TooterBean, BaseViewHolder> {


    public ListProcessingResultsAdapter() {
        super(R.layout.listitem_select_string, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, WorkOrderTaskBean.ToBanjieBean.TooterBean item) {
        helper.setText(R.id.tv_select_string, item.getContent());
    }
}
