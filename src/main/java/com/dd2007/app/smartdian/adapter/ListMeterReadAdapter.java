/*
 * Binds each MeteQueryDataNoFinishBean to a listitem_meter_read row, putting its name and meter
 * period id into two text views.
 */
package com.dd2007.app.smartdian.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dd2007.app.smartdian.R;
import com.dd2007.app.smartdian.okhttp3.entity.dao.MeteQueryDataNoFinishBean;

/**
 * Rows of meter-reading periods: the period's name and number.
 */
public class ListMeterReadAdapter extends BaseQuickAdapter<MeteQueryDataNoFinishBean, BaseViewHolder> {

    public ListMeterReadAdapter() {
        // Passing null as the data makes the adapter start with an empty list until data is set
        // later.
        super(R.layout.listitem_meter_read, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, MeteQueryDataNoFinishBean item) {
        helper.setText(R.id.tv_name, item.getName()).setText(R.id.tv_meter_danHao, item.getMeterperiodId());
    }
}
