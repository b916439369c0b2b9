/*
 * Shows the fee rows of a work order, labour, material and machinery, chosen by row position,
 * where each item is a relative image path. A row with a path hides its note, loads the image from
 * the base address and opens it full-screen on tap. An empty path shows the no-standard note
 * instead of an image.
 */
package com.dd2007.app.smartdian.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dd2007.app.smartdian.MVP.activity.ImageShow.ImageShowActivity;
import com.dd2007.app.smartdian.R;
import com.dd2007.app.smartdian.base.BaseApplication;

// 费用
public class GridWorkorderAppfeiyongAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public GridWorkorderAppfeiyongAdapter() {
        super(R.layout.griditem_workorder_appfeiyong, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        // The label depends on position alone: 0 is labour, 1 material, and 2 or any later row
        // machinery, so the list must come in that order.
        if (helper.getAdapterPosition() == 0) {
            helper.setText(R.id.tv_feiyong, "人工费：")
                    .setText(R.id.tv_shuoming, "暂无人工费用标准");
        } else if (helper.getAdapterPosition() == 1) {
            helper.setText(R.id.tv_feiyong, "材料费：")
                    .setText(R.id.tv_shuoming, "暂无材料费用标准");
        } else {
            helper.setText(R.id.tv_feiyong, "机械费：")
                    .setText(R.id.tv_shuoming, "暂无机械费用标准");
        }

        ImageView iv_feiyong = helper.getView(R.id.iv_feiyong);

        if (!TextUtils.isEmpty(item)) {
            // Both visibility calls are made in each branch so a recycled row shows only one of
            // note and image.
            helper.setVisible(R.id.tv_shuoming, false);
            helper.setVisible(R.id.iv_feiyong, true);

            RequestOptions options = new RequestOptions();
            options.placeholder(R.color.color_f6);

            // The item is relative, so for example the base address plus "fee/1.jpg" gives the
            // full address; that same string is passed to ImageShowActivity under "imageUrl".
            String imageUrl = BaseApplication.getWyUrl() + item;
            Glide.with(helper.itemView.getContext())
                    .load(imageUrl)
                    .apply(options)
                    .into(iv_feiyong);

            iv_feiyong.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, ImageShowActivity.class);
                    intent.putExtra("imageUrl", imageUrl);
                    mContext.startActivity(intent);
                }
            });
        } else {
            helper.setVisible(R.id.tv_shuoming, true);
            helper.setVisible(R.id.iv_feiyong, false);
        }
    }
}
