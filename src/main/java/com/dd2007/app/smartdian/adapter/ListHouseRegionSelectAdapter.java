/*
 * Lists rooms by name and shows a tick icon on the one row whose position matches the stored
 * selection.
 */
package com.dd2007.app.smartdian.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dd2007.app.smartdian.R;
import com.dd2007.app.smartdian.okhttp3.entity.response.HouseRegionResponse;

// 房间 房号
public class ListHouseRegionSelectAdapter extends BaseQuickAdapter<HouseRegionResponse.DataBean, BaseViewHolder> {
    /**
     * Starts at 0, so the first row shows as selected until setSelectedPosition is called; a
     * negative value marks no row.
     */
    private int selectedPosition;

    protected ListHouseRegionSelectAdapter() {
        super(0);
    }

    @Override
    protected void convert(BaseViewHolder helper, HouseRegionResponse.DataBean item) {
        helper.setText(R.id.tv_house_detail, item.getName());

        ImageView iv_house_select = helper.getView(R.id.iv_house_select);
        if (selectedPosition == helper.getAdapterPosition()) {
            iv_house_select.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the icon's space, so names stay aligned across
            // rows.
            iv_house_select.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Marks the picked row and clears the mark of the row picked before.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        // The whole list is redrawn because the previously selected position isn't kept.
        notifyDataSetChanged();
    }


}
