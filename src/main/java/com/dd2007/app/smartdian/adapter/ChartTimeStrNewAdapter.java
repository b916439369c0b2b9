/*
 * Binds raw time strings to menu rows, rewriting each into a display label first and highlighting
 * the row whose label equals the chosen value.
 */
package com.dd2007.app.smartdian.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dd2007.app.smartdian.R;
import com.dd2007.app.smartdian.tools.CommonUtils;

/**
 * Works like ChartTimeStrAdapter, except it shows and compares each item after
 * CommonUtils.getTimeLabel has rewritten it.
 */
public class ChartTimeStrNewAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    private final String selectedValue;

    public ChartTimeStrNewAdapter(String selectedValue) {
        super(R.layout.listitem_chart_time,null);
        this.selectedValue = selectedValue;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        Context context = helper.itemView.getContext();
        // The chosen value is compared with the rewritten label, not the raw item, so it must be
        // given in label form; a raw item equal to selectedValue whose label differs stays black.
        String normalizedValue = CommonUtils.getTimeLabel(item);
        helper.setText(R.id.menu_item,normalizedValue);
        if (selectedValue.equals(normalizedValue)){
            helper.setTextColor(R.id.menu_item,context.getResources().getColor(R.color.themeBlue));
        }else {
            helper.setTextColor(R.id.menu_item,context.getResources().getColor(R.color.black));
        }
    }
}
