/*
 * Lists time strings in a menu and colours the one equal to the value chosen when the adapter was
 * built theme blue, and every other one black.
 */
package com.dd2007.app.smartdian.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dd2007.app.smartdian.R;

public class ChartTimeStrAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    /**
     * Fixed for the adapter's life, so a new choice needs a new adapter; equals is called on it,
     * so it must not be null.
     */
    private final String selectedValue;

    public ChartTimeStrAdapter(String selectedValue) {
        super(R.layout.listitem_chart_time,null);
        this.selectedValue = selectedValue;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        Context context = helper.itemView.getContext();
        helper.setText(R.id.menu_item,item);
        if (selectedValue.equals(item)){
            helper.setTextColor(R.id.menu_item,context.getResources().getColor(R.color.themeBlue));
        }else {
            helper.setTextColor(R.id.menu_item,context.getResources().getColor(R.color.black));
        }
    }
}
