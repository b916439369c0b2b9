/*
 * Binds phone-book people to list rows, showing each person's name and department. Each row also
 * shows either a circular photo loaded from the server or a text avatar built from the name.
 */
package com.dd2007.app.smartdian.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dd2007.app.smartdian.R;
import com.dd2007.app.smartdian.base.BaseApplication;
import com.dd2007.app.smartdian.okhttp3.entity.response.PhoneBookBean;

public class ListPhoneBookItemAdapter extends BaseQuickAdapter<PhoneBookBean.PersonListBean,BaseViewHolder> {

    public ListPhoneBookItemAdapter() {
        // Starts with no data, and the person list is supplied later through the library's data
        // setters.
        super(R.layout.listitem_phone_book_item, null);
    }

    /**
     * 绑定人员数据
     */
    @Override
    protected void convert(BaseViewHolder helper, PhoneBookBean.PersonListBean item) {
        helper.setText(R.id.tv_person_name, item.getUserName())
                .setText(R.id.tv_person_deptname, item.getDeptName());

        ImageView iv_user_icon = helper.getView(R.id.iv_user_icon);
        TextView tv_user_icon = helper.getView(R.id.tv_user_icon);

        // The text avatar uses the last two characters of the name, so a three-character name
        // keeps its second and third characters; a one-character name stays whole.
        String name = item.getUserName();
        if(name.length()>1){
            name = name.substring(name.length()-2,name.length());
        }

        // An empty photo path shows the text avatar and hides the image view, so a recycled row
        // does not keep showing an earlier person's photo.
        if (TextUtils.isEmpty(item.getFilePath())){

            iv_user_icon.setVisibility(View.GONE);
            tv_user_icon.setVisibility(View.VISIBLE);
            tv_user_icon.setText(name);
        }else {

            iv_user_icon.setVisibility(View.VISIBLE);
            tv_user_icon.setVisibility(View.GONE);

            RequestOptions options = new RequestOptions();
            options.placeholder(R.mipmap.mine_head);
            options.transform(new jp.wasabeef.glide.transformations.CropCircleTransformation());
            // The photo path is relative and is appended to the base URL from BaseApplication.
            // Glide shows the placeholder until the load ends and crops the image into a circle.
            String url = BaseApplication.getWyUrl() + item.getFilePath();
            Glide.with(helper.itemView.getContext()).load(url).apply(options).into(iv_user_icon);
        }
    }
}
