/*
 * Binds each MeterSelectProjectBean.DataBean to a row with its name and a circle icon. The
 * selected state lives in the bean, so changing the bean and refreshing the row updates the tick.
 */
package com.dd2007.app.smartdian.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dd2007.app.smartdian.R;
import com.dd2007.app.smartdian.okhttp3.entity.bean.MeterSelectProjectBean;

/**
 * Projects to pick, each with a tick that shows whether it is selected.
 */
public class ListMeterSelectProjectAdapter extends BaseQuickAdapter<MeterSelectProjectBean.DataBean, BaseViewHolder> {

    public ListMeterSelectProjectAdapter() {
        super(R.layout.listitem_meter_select_project, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, MeterSelectProjectBean.DataBean item) {
        helper.setText(R.id.tv_name, item.getName());
        ImageView ivSelect = helper.getView(R.id.iv_select);
        // getSelect() picks between the filled and the empty circle on every bind, so a recycled
        // row never keeps an old icon.
        ivSelect.setImageResource(item.getSelect() ? R.mipmap.ic_circle_select : R.mipmap.ic_circle_noselect);
    }
}
