/*
 * Lists projects by name and marks the row whose layout position equals selectedPosition. The
 * selection is kept only in this adapter.
 */
package com.dd2007.app.smartdian.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dd2007.app.smartdian.R;
import com.dd2007.app.smartdian.okhttp3.entity.response.UserHidResponse;

/**
 * The projects of the project switch; the selected one is marked (-1: none).
 */
public class ListWorkHidSelectAdapter extends BaseQuickAdapter<UserHidResponse.DataBean, BaseViewHolder> {
    private int selectedPosition = -1;

    public ListWorkHidSelectAdapter() {
        super(R.layout.listitem_work_hid_select);
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        // The whole list is refreshed so that both the previously marked row and the newly marked
        // row are redrawn.
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, UserHidResponse.DataBean item) {
        helper.setText(R.id.tv_hid_name, item.getName());
        ImageView select = helper.getView(R.id.iv_hid_select);
        // With the default of -1, no position matches, so every row shows the empty circle.
        select.setImageResource(helper.getLayoutPosition() == selectedPosition
                ? R.mipmap.ic_circle_select : R.mipmap.ic_circle_noselect);
    }
}
