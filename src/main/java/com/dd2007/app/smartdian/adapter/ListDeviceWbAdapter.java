package com.dd2007.app.smartdian.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dd2007.app.smartdian.R;
import com.dd2007.app.smartdian.base.BaseApplication;
import com.dd2007.app.smartdian.okhttp3.entity.dao.DeviceWbBean;

import java.util.ArrayList;
import java.util.List;

public class ListDeviceWbAdapter extends BaseQuickAdapter<DeviceWbBean, BaseViewHolder> {

    public ListDeviceWbAdapter() {
        super(R.layout.listitem_device_wb,null);
    }

    /**
     * Both dates are shown as "start至end"; the device name is followed by its criterion code in
     * parentheses.
     */
    @Override
    protected void convert(BaseViewHolder helper, DeviceWbBean item) {
        Context context = helper.itemView.getContext();
        helper.setText(R.id.tv_xj_time_section,item.getTaketime()+"至"+item.getLosetime())
                .setText(R.id.tv_xj_sytime,item.getSyTime())
                .setText(R.id.tv_xj_spaceLocation,item.getSpaceLocation())
                .setText(R.id.tv_device_name,item.getDeviceName()+"("+item.getCriterionCode()+")");

        // Task state 1 is shown in red as waiting to be submitted. Every other state is shown in
        // orange, and the wording depends on the maintenance type. Only an acceptance row shows
        // photos, so a recycled row drops those of the row it showed before.
        ((RecyclerView) helper.getView(R.id.rv_hide_image)).setAdapter(null);
        if (item.getTaskState() == 1){
            helper.setText(R.id.tv_task_state,"待提交");
            helper.setTextColor(R.id.tv_task_state,context.getResources().getColor(R.color.color_e8210e));
        }else {
            // Maintenance type 0 means waiting for maintenance. Any other value means waiting for
            // acceptance, and the uploaded photos are shown.
            if (item.getMaintenanceType() == 0){
                helper.setText(R.id.tv_task_state,"待维保");
            }else {
                helper.setText(R.id.tv_task_state,"待验收");
                //照片
                String picUrls = item.getFilePaths();
                List<String> listUrl = new ArrayList<>();
                // filePaths is a comma-separated list of relative paths, e.g. "a.jpg,b.jpg"
                // becomes two URLs, each with the base address in front; "" or none gives none.
                String[] paths = picUrls == null ? new String[0] : picUrls.split(",");
                for (int i = 0; i < paths.length; i++) {
                    if (!paths[i].isEmpty()) listUrl.add(BaseApplication.getWyUrl()+paths[i]);
                }

                RecyclerView rv_image = helper.getView(R.id.rv_hide_image);
                // Builds a new four-column image grid for this row on every bind.
                rv_image.setLayoutManager(new GridLayoutManager(helper.itemView.getContext(),4));
                rv_image.setHasFixedSize(true);
                GridShowImageAdapter adapterImage = new GridShowImageAdapter();
                rv_image.setAdapter(adapterImage);
                adapterImage.setNewData(listUrl);

            }

            helper.setTextColor(R.id.tv_task_state,context.getResources().getColor(R.color.color_e85e02));
        }
    }

}
