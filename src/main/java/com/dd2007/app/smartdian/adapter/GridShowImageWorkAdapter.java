/*
 * Shows inspection photo records in a grid, loading each record's path with Glide into the same
 * cell layout GridShowImageAdapter uses.
 */
package com.dd2007.app.smartdian.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dd2007.app.smartdian.R;
import com.dd2007.app.smartdian.okhttp3.entity.dao.DeviceXjPictureBean;

//设备巡检图列表照片
public class GridShowImageWorkAdapter extends BaseQuickAdapter<DeviceXjPictureBean, BaseViewHolder> {

    public GridShowImageWorkAdapter() {
        super(R.layout.griditem_show_image,null);
    }

    @Override
    protected void convert(BaseViewHolder helper, DeviceXjPictureBean item) {
        ImageView iv_img = helper.getView(R.id.iv_show_img);

        // The path goes to Glide as given, with no base address added, so it must already be
        // loadable; a failed load shows the divider-line colour.
        RequestOptions options = new RequestOptions();
        options.error(R.color.dividerLine_color);
        Glide.with(mContext)
                .load(item.getPath())
                .apply(options)
                .into(iv_img);
    }
}
