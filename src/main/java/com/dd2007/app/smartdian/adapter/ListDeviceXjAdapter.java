/*
 * Binds device inspection tasks to rows showing the time window, remaining time, place, device
 * name with its criterion code, and a state tag.
 */
package com.dd2007.app.smartdian.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dd2007.app.smartdian.R;
import com.dd2007.app.smartdian.okhttp3.entity.dao.DeviceXjBean;

public class ListDeviceXjAdapter extends BaseQuickAdapter<DeviceXjBean, BaseViewHolder> {

    public ListDeviceXjAdapter() {
        super(R.layout.listitem_device_xj,null);
    }

    @Override
    protected void convert(BaseViewHolder helper, DeviceXjBean item) {
        Context context = helper.itemView.getContext();
        // The window is joined with 至, so start 08:00 and end 10:00 give 08:00至10:00.
        helper.setText(R.id.tv_xj_time_section,item.getTaketime()+"至"+item.getLosetime())
                .setText(R.id.tv_xj_sytime,item.getSyTime())
                .setText(R.id.tv_xj_spaceLocation,item.getSpaceLocation())
                .setText(R.id.tv_device_name,item.getDeviceName()+"("+item.getCriterionCode()+")");

        // State 1 shows the pending-submission tag; any other value falls to the pending-close
        // tag, and both branches set the colour so recycled rows are reset.
        if (item.getTaskState() == 1){
            helper.setText(R.id.tv_task_state,"待提交");
            helper.setTextColor(R.id.tv_task_state,context.getResources().getColor(R.color.color_e8210e));
        }else {
            helper.setText(R.id.tv_task_state,"待办结");
            helper.setTextColor(R.id.tv_task_state,context.getResources().getColor(R.color.color_e85e02));
        }
    }
}
