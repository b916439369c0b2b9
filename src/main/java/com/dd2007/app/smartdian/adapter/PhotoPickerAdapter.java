/*
 * Plugs DeviceXjPictureBean items into PhotoTileAdapter. Paths feed Glide, the add tile calls the
 * OnAddPhotoListener passed to the constructor, and photo taps go to the listener set by
 * setOnItemClickListener.
 */
package com.dd2007.app.smartdian.adapter;

import android.content.Context;
import android.view.View;

import com.dd2007.app.smartdian.okhttp3.entity.dao.DeviceXjPictureBean;

/**
 * Photo grid of the quality-check pictures (DeviceXjPictureBean paths); editable unless the third
 * argument is false.
 */
public class PhotoPickerAdapter extends PhotoTileAdapter<DeviceXjPictureBean> {
    /**
     * Must not be null for an editable grid, because the add tile calls it directly. A read-only
     * grid never shows the add tile.
     */
    private final OnAddPhotoListener onAddPhotoListener;
    private OnPhotoClickListener onPhotoClickListener;

    public PhotoPickerAdapter(Context context, OnAddPhotoListener onAddPhotoListener, boolean editable) {
        super(context, editable);
        this.onAddPhotoListener = onAddPhotoListener;
    }

    /**
     * Named like PhotoGridAdapter's setter, but it takes this class's own OnPhotoClickListener.
     */
    public void setOnItemClickListener(OnPhotoClickListener onPhotoClickListener) {
        this.onPhotoClickListener = onPhotoClickListener;
    }

    @Override
    protected String getPath(DeviceXjPictureBean item) {
        return item.getPath();
    }

    @Override
    protected void onAddClick() {
        onAddPhotoListener.onAddPhotoClick();
    }

    @Override
    protected void onPhotoClick(int position, View view) {
        // Photo taps are ignored while no listener is set.
        if (onPhotoClickListener != null) {
            onPhotoClickListener.onItemClick(position, view);
        }
    }

    public interface OnAddPhotoListener {
        void onAddPhotoClick();
    }

    public interface OnPhotoClickListener {
        void onItemClick(int position, View view);
    }
}
