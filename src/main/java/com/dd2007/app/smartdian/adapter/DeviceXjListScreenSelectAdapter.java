/*
 * Binds inspection filter choices to chips that show a name and a count, and look filled while the
 * item's select flag is set.
 */
package com.dd2007.app.smartdian.adapter;

import android.content.Context;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dd2007.app.smartdian.R;
import com.dd2007.app.smartdian.okhttp3.entity.bean.DeviceXjScreenBean;

public class DeviceXjListScreenSelectAdapter extends BaseQuickAdapter<DeviceXjScreenBean.DataBean, BaseViewHolder> {

    public DeviceXjListScreenSelectAdapter() {
        super(R.layout.listitem_device_xj_screen_select);
    }

    @Override
    protected void convert(BaseViewHolder helper, DeviceXjScreenBean.DataBean item) {
        Context context = helper.itemView.getContext();
        helper.setText(R.id.tv_name,item.getName());
        // Counts above 99 are capped as the text 99+, so 100 shows 99+ and 99 shows 99; the int is
        // joined with "" because an int passed to setText would be read as a string resource id.
        if (item.getNum() > 99){
            helper.setText(R.id.tv_num,"99+");
        }else {
            helper.setText(R.id.tv_num,item.getNum()+"");
        }

        TextView tv_name = helper.getView(R.id.tv_name);
        // Both branches set background and text colour so a recycled chip never keeps the other
        // state's look; this adapter only reads the flag.
        if (item.isSelect()){
            tv_name.setBackgroundResource(R.drawable.shape_solid_blue_radius4);
            tv_name.setTextColor(context.getResources().getColor(R.color.white));
        }else {
            tv_name.setBackgroundResource(R.drawable.shape_solid_color_f8_radius4);
            tv_name.setTextColor(context.getResources().getColor(R.color.black));
        }
    }
}
