/*
 * Shows one listitem_meter_read_look row per MeteQueryOrderNoFinishBean, with five read-only text
 * fields and no click handling. The adapter starts empty.
 */
package com.dd2007.app.smartdian.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dd2007.app.smartdian.R;
import com.dd2007.app.smartdian.okhttp3.entity.dao.MeteQueryOrderNoFinishBean;

/**
 * Meters already read, to look at: number, name, last and this reading, usage.
 */
public class ListMeterReadLookAdapter extends BaseQuickAdapter<MeteQueryOrderNoFinishBean, BaseViewHolder> {

    public ListMeterReadLookAdapter() {
        super(R.layout.listitem_meter_read_look, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, MeteQueryOrderNoFinishBean item) {
        helper.setText(R.id.tv_meterNo, item.getMeterNo())
                .setText(R.id.tv_meterName, item.getMName())
                .setText(R.id.tv_last_reading, item.getLastTimeRead() + "")
                .setText(R.id.tv_the_reading, item.getTheRead() + "")
                .setText(R.id.tv_the_dosage, item.getTheDosage() + "");
    }
}
