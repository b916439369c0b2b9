package com.dd2007.app.smartdian.view;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dd2007.app.smartdian.R;
import com.youth.banner.loader.ImageLoader;

public class BannerImageLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, View imageView) {
        loadImage(context, path, (ImageView) imageView);
    }

    /**
     * path must be a String, because it is cast for setImageURI. Any other type throws
     * ClassCastException.
     */
    public void loadImage(Context context, Object path, ImageView imageView) {
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.a(R.mipmap.home_banner1);

        Glide.with(context).load(path).apply(requestOptions).into(imageView);

        imageView.setImageURI(Uri.parse((String) path));
    }

    @Override
    public ImageView createImageView(Context context) {
        ImageView imageView = new RoundImageView(context);// 圆角图片
        return imageView;
    }

}
