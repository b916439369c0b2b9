/*
 * Loads each string as an image address into a grid cell with Glide.
 */
package com.dd2007.app.smartdian.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dd2007.app.smartdian.R;

// 网络图片
public class GridShowImageAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public GridShowImageAdapter() {
        super(R.layout.griditem_show_image,null);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        ImageView iv_img = helper.getView(R.id.iv_show_img);

        // No placeholder is set, so the cell is blank while loading; a failed load, or a null
        // string, shows the divider-line colour.
        RequestOptions options = new RequestOptions();
        options.error(R.color.dividerLine_color);
        Glide.with(mContext)
                .load(item)
                .apply(options)
                .into(iv_img);
    }
}
