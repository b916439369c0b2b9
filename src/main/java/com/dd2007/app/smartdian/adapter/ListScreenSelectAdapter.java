/*
 * Shows filter options as chips and highlights one selected chip at a time. A click on a different
 * chip moves the selection, passes that chip's ScreenBean to the PatrolListCallback and redraws
 * the whole list so the old highlight is cleared.
 */
package com.dd2007.app.smartdian.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dd2007.app.smartdian.R;
import com.dd2007.app.smartdian.MVP.activity.work.patrol.patrolList.PatrolListContract.PatrolListCallback;
import com.dd2007.app.smartdian.okhttp3.entity.bean.ScreenBean;

public class ListScreenSelectAdapter extends BaseQuickAdapter<ScreenBean, BaseViewHolder> {
    private final PatrolListCallback screenCallback;
    /**
     * Adapter position of the highlighted chip; 0 highlights the first row before any click,
     * without the callback having been told.
     */
    private int selectedPosition = 0;

    public ListScreenSelectAdapter(PatrolListCallback screenCallback) {
        super(R.layout.listitem_screen_select, null);
        this.screenCallback = screenCallback;
    }

    /**
     * 绑定筛选条件
     */
    @Override
    protected void convert(BaseViewHolder helper, ScreenBean item) {

        Context context = helper.itemView.getContext();
        helper.setText(R.id.tv_name, item.getName());
        TextView tv_item_name = helper.getView(R.id.tv_name);

        // The holder's current position is compared on every bind, so recycled rows get the
        // correct highlight or plain style.
        if (selectedPosition == helper.getAdapterPosition()) {
            tv_item_name.setBackgroundResource(R.drawable.shape_solid_blue_radius4); //列表中选中的
            tv_item_name.setTextColor(context.getResources().getColor(R.color.white));
        } else {
            tv_item_name.setBackgroundResource(R.drawable.shape_solid_color_f8_radius4); //列表中没选中的
            tv_item_name.setTextColor(context.getResources().getColor(R.color.black));
        }

        helper.itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // A click on the chip that is already selected does nothing, so the callback fires
                // only on a real change.
                if (selectedPosition != helper.getAdapterPosition()) {
                    selectedPosition = helper.getAdapterPosition();
                    screenCallback.setScreenBean(item);
                    notifyDataSetChanged();
                }

            }
        });
    }
}
