/*
 * Fills one icon cell for each RedIconBean. A non-zero iconRes is shown directly; otherwise Glide
 * loads getPictureUrl appended to BaseApplication.getWyUrl(), showing R.mipmap.icon while loading
 * and on failure. The badge text and its visibility both follow getRedNum.
 */
package com.dd2007.app.smartdian.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dd2007.app.smartdian.R;
import com.dd2007.app.smartdian.base.BaseApplication;
import com.dd2007.app.smartdian.okhttp3.entity.bean.RedIconBean;

/**
 * The module icons of the home grid and the work cards: the local icon, or the module's picture
 * under the image address, its name, and its red count when above 0 (99+ above 99).
 */
public class RedIconAdapter extends BaseQuickAdapter<RedIconBean, BaseViewHolder> {

    public RedIconAdapter() {
        this(R.layout.listitem_red_icon);
    }

    /**
     * Lets subclasses such as RedIconLineAdapter reuse convert with another layout, which must
     * have the same view ids.
     */
    protected RedIconAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, RedIconBean item) {
        ImageView icon = helper.getView(R.id.iv_icon);
        // 0 means there is no local resource, so the remote picture is loaded instead.
        if (item.getIconRes() != 0) {
            icon.setImageResource(item.getIconRes());
        } else {
            Glide.with(mContext)
                    .load(BaseApplication.getWyUrl() + item.getPictureUrl())
                    .apply(new RequestOptions().placeholder(R.mipmap.icon).error(R.mipmap.icon))
                    .into(icon);
        }
        helper.setText(R.id.tv_icon_desc, item.getIconDesc());
        // For example, a count of 120 shows "99+" and a count of 7 shows "7".
        helper.setText(R.id.tv_red_num, item.getRedNum() > 99 ? "99+" : String.valueOf(item.getRedNum()));
        // A count of 0 or less hides the badge, so the text set just above is never seen.
        helper.setVisible(R.id.tv_red_num, item.getRedNum() > 0);
    }
}
