/*
 * Lists property users, binding each entry's company name and person name into the two text views
 * of its row; the list starts empty until data is supplied.
 */
package com.dd2007.app.smartdian.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dd2007.app.smartdian.R;
import com.dd2007.app.smartdian.okhttp3.entity.response.QueryPropertyUserBean;

public class ListSelectWYAdapter extends BaseQuickAdapter<QueryPropertyUserBean.DataBean, BaseViewHolder> {

    public ListSelectWYAdapter() {
        super(R.layout.listitem_select_wy, null);
    }

    /**
     * 绑定物业列表数据
     */
    @Override
    protected void convert(BaseViewHolder helper, QueryPropertyUserBean.DataBean item) {
        helper.setText(R.id.tv_wy_name, item.getCompanyName()).setText(R.id.tv_name, item.getName());
    }
}
