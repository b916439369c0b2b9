/*
 * Highlights one row by position: convert compares selectPosition with the holder's adapter
 * position and chooses white text on a filled background or black text on a light one.
 * setSelectPosition moves the mark and redraws every row.
 */
package com.dd2007.app.smartdian.adapter;

import android.content.Context;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dd2007.app.smartdian.R;
import com.dd2007.app.smartdian.okhttp3.entity.dao.WorkOrderTypeListBean;

/**
 * One single-choice list of the work-order filter drawer (kind "state", "time" or "type"; the rows
 * look the same for each). The row at the selected position is highlighted, the first at start.
 */
public class ListWorkOrderFiltrateAdapter extends BaseQuickAdapter<WorkOrderTypeListBean, BaseViewHolder> {
    private int selectPosition = 0;

    public ListWorkOrderFiltrateAdapter(String kind) {
        super(R.layout.listitem_workorder_filtrate, null);
    }

    @Override
    protected void convert(BaseViewHolder holder, WorkOrderTypeListBean bean) {
        Context context = holder.itemView.getContext();
        TextView tvFiltrateTitle = holder.getView(R.id.tv_filtrate_title);
        tvFiltrateTitle.setText(bean.getName());
        // Both branches set the color and the background, so a recycled row never keeps the
        // highlight of the position it showed before.
        if (selectPosition == holder.getAdapterPosition()) {
            tvFiltrateTitle.setTextColor(context.getResources().getColor(R.color.white));
            tvFiltrateTitle.setBackgroundResource(R.drawable.shape_solid_color_4892ec_radius4);
        } else {
            tvFiltrateTitle.setTextColor(context.getResources().getColor(R.color.black));
            tvFiltrateTitle.setBackgroundResource(R.drawable.shape_solid_colorf0_radius4);
        }
    }

    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
        // A full refresh is needed because the previously marked row must also be redrawn in the
        // plain style.
        notifyDataSetChanged();
    }
}
