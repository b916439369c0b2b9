/*
 * Supplies the banner carousel with its page views and images: createImageView gives each page a
 * rounded RoundImageView, and displayImage passes the page's path to loadImage, where Glide loads
 * it into that view.
 */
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
    public void displayImage(Context context, Object path, ImageView imageView) {
        loadImage(context, path, imageView);
    }

    /**
     * Glide shows the home_banner1 placeholder until the image at path is loaded.
     */
    public void loadImage(Context context, Object path, ImageView imageView) {
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.placeholder(R.mipmap.home_banner1);

        // Glide.with(context) ties the request to that context's lifecycle; path may be any model
        // Glide accepts, such as a URL string or Uri.
        Glide.with(context).load(path).apply(requestOptions).into(imageView);
    }

    @Override
    public ImageView createImageView(Context context) {
        return new RoundImageView(context);// 圆角图片
    }

}
