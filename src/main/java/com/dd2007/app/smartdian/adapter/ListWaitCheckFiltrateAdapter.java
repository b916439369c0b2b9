/*
 * Shows filter choices by check type name and marks one as selected: that row gets white text on a
 * highlight background, every other row black text on a plain one.
 */
package com.dd2007.app.smartdian.adapter;

import android.content.Context;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dd2007.app.smartdian.R;
import com.dd2007.app.smartdian.okhttp3.entity.dao.WaitCheckHechaleixingBean;

public class ListWaitCheckFiltrateAdapter extends BaseQuickAdapter<WaitCheckHechaleixingBean, BaseViewHolder> {

    /**
     * Starts at 0, so the first filter shows as selected before any choice is made.
     */
    private int selectedPosition = 0;

    public ListWaitCheckFiltrateAdapter() {
        super(R.layout.listitem_workorder_filtrate, null);
    }

    @Override
    protected void convert(BaseViewHolder holder, WaitCheckHechaleixingBean bean) {
        Context context = holder.itemView.getContext();
        TextView tvFiltrateTitle = holder.getView(R.id.tv_filtrate_title);
        tvFiltrateTitle.setText(bean.getCheckTypeName());
        if (selectedPosition == holder.getAdapterPosition()) {
            tvFiltrateTitle.setTextColor(context.getResources().getColor(R.color.white));
            tvFiltrateTitle.setBackgroundResource(R.drawable.shape_solid_color_4892ec_radius4);
        } else {
            tvFiltrateTitle.setBackgroundResource(R.drawable.shape_solid_colorf0_radius4);
            tvFiltrateTitle.setTextColor(context.getResources().getColor(R.color.black));
        }
    }

    /**
     * Redraws every row, since the previously selected position is not kept to refresh on its own.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }
}
