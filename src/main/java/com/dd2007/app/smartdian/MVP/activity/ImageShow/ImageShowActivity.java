/*
 * Shows one or more images full screen in a ViewPager, where each page is an ImageView that Glide
 * loads and that closes the screen when tapped. onCreate turns the intent extras into a list, so
 * the single "imageUrl" case becomes a one-item list and both cases use the same adapter. The
 * pager is then moved to the page given by "position". The adapter creates each page when the
 * pager asks for it and removes it when the pager lets it go.
 */
package com.dd2007.app.smartdian.MVP.activity.ImageShow;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.dd2007.app.smartdian.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Full-screen image viewer: a local path or URL in "imageUrl", or a list in "imageUrls" shown from
 * index "position" and swiped through. A tap closes it.
 */
public class ImageShowActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_show);
        // When both extras are given, "imageUrls" wins over "imageUrl".
        ArrayList<String> imageUrls = getIntent().getStringArrayListExtra("imageUrls");
        if (imageUrls == null) {
            imageUrls = new ArrayList<>();
            imageUrls.add(getIntent().getStringExtra("imageUrl"));
        }
        ViewPager viewPager = findViewById(R.id.view_pager);
        viewPager.setAdapter(new ImagePagerAdapter(imageUrls));
        // This is set after the adapter so the index refers to the list's pages; without the extra
        // the pager stays on the first image.
        viewPager.setCurrentItem(getIntent().getIntExtra("position", 0));
    }

    private class ImagePagerAdapter extends PagerAdapter {
        private final List<String> imageUrls;

        ImagePagerAdapter(List<String> imageUrls) {
            this.imageUrls = imageUrls;
        }

        @Override
        public int getCount() {
            return imageUrls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the ImageView itself as the page object, so an identity
            // comparison is enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Each page gets a fresh view, and destroyItem removes it again when the pager drops
            // that page.
            ImageView imageView = new ImageView(ImageShowActivity.this);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            Glide.with(ImageShowActivity.this).load(imageUrls.get(position)).into(imageView);
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // This undoes the addView in instantiateItem; the object is the ImageView returned
            // there.
            container.removeView((View) object);
        }
    }
}
