/*
 * Shows message types as toggle chips in a grid: a tap flips the item's select flag and redraws
 * only that cell in the matching style.
 */
package com.dd2007.app.smartdian.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dd2007.app.smartdian.R;
import com.dd2007.app.smartdian.okhttp3.entity.response.MessageTypeResponse;

public class GridMessageTypeNameAdapter extends BaseQuickAdapter<MessageTypeResponse.DataBean, BaseViewHolder> {

    public GridMessageTypeNameAdapter() {
        super(R.layout.griditem_msg_type_name, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, MessageTypeResponse.DataBean item) {
        Context context = helper.itemView.getContext();

        TextView tv_type_name = helper.getView(R.id.tv_type_name);
        tv_type_name.setText(item.getName());
        // Colour and background are set in each branch so a recycled cell never keeps the other
        // state.
        if (item.isSelect()) {
            tv_type_name.setTextColor(context.getResources().getColor(R.color.white));
            tv_type_name.setBackground(context.getResources().getDrawable(R.drawable.shape_solid_color_f36e15_radius4));
        } else {
            tv_type_name.setTextColor(context.getResources().getColor(R.color.black));
            tv_type_name.setBackground(context.getResources().getDrawable(R.drawable.shape_solid_color_f8_radius4));
        }

        // A new listener replaces the old one on each bind; it reads the adapter position at click
        // time, so the right cell redraws even after rows move.
        tv_type_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                item.setSelect(!item.isSelect());
                // Only this cell is rebound, and nothing clears other items, so several types can
                // be selected at once.
                notifyItemChanged(helper.getAdapterPosition());
            }
        });
    }
}
