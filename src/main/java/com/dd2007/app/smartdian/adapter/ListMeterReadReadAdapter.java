/*
 * Binds MeteQueryOrderNoFinishBean rows like the read-only list does, but this reading sits in
 * et_the_reading. That view is registered as a child click, so the host's item-child click
 * listener handles the tap.
 */
package com.dd2007.app.smartdian.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dd2007.app.smartdian.R;
import com.dd2007.app.smartdian.okhttp3.entity.dao.MeteQueryOrderNoFinishBean;

/**
 * Meters to read: number, name, last reading, and this reading, which opens the entry popup
 * when tapped.
 */
public class ListMeterReadReadAdapter extends BaseQuickAdapter<MeteQueryOrderNoFinishBean, BaseViewHolder> {

    public ListMeterReadReadAdapter() {
        super(R.layout.listitem_meter_read_read, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, MeteQueryOrderNoFinishBean item) {
        helper.setText(R.id.tv_meterNo, item.getMeterNo())
                .setText(R.id.tv_meterName, item.getMName())
                .setText(R.id.tv_last_reading, item.getLastTimeRead() + "")
                .setText(R.id.et_the_reading, item.getTheRead() + "")
                .setText(R.id.tv_the_dosage, item.getTheDosage() + "")
                .addOnClickListener(R.id.et_the_reading);
    }
}
