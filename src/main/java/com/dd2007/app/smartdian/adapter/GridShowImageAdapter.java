package com.dd2007.app.smartdian.adapter;

import android.widget.ImageView;

import com.b.a.c_2;
import com.b.a.g.e;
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
        loadImage(helper,item);
    }


    /**
     * The item is used as a complete image URL with nothing prepended, unlike the fee grid, which
     * prefixes the base address.
     */
    protected void loadImage(BaseViewHolder helper,String item){
        ImageView iv_img = (ImageView) helper.getView(R.id.iv_show_img);

        e options = new e();
        options.b(R.color.dividerLine_color);
        c_2.b(mContext)
                .a(item)
                .a(options)
                .a(iv_img);
    }
}
