/*
 * Plugs LocalMedia items into PhotoTileAdapter. Each tile's path comes from LocalMedia.getPath, a
 * tap on the add tile goes to the AddPhotoListener given at construction, and a tap on a photo
 * goes to the optional OnItemClickListener. Listing, refresh and deletion are handled by the base
 * class.
 */
package com.dd2007.app.smartdian.adapter;

import android.content.Context;
import android.view.View;

import com.luck.picture.lib.entity.LocalMedia;

/**
 * Photo grid of LocalMedia paths (local files or URLs); editable unless the third argument is
 * false.
 */
public class PhotoGridAdapter extends PhotoTileAdapter<LocalMedia> {
    /**
     * Required: the add tile calls it with no null check.
     */
    private final AddPhotoListener addPhotoListener;
    /**
     * Optional; photo taps are dropped while it is null.
     */
    private OnItemClickListener onItemClickListener;

    public PhotoGridAdapter(Context context, AddPhotoListener addPhotoListener) {
        // The two-argument form always builds an editable grid with delete marks and an add tile.
        this(context, addPhotoListener, true);
    }

    public PhotoGridAdapter(Context context, AddPhotoListener addPhotoListener, boolean editable) {
        super(context, editable);
        this.addPhotoListener = addPhotoListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    protected String getPath(LocalMedia item) {
        return item.getPath();
    }

    @Override
    protected void onAddClick() {
        addPhotoListener.onAddPicClick();
    }

    @Override
    protected void onPhotoClick(int position, View view) {
        // position is the holder's adapter position at tap time, which is the index into the list
        // given to setList.
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick(position, view);
        }
    }

    public interface AddPhotoListener {
        void onAddPicClick();
    }

    public interface OnItemClickListener {
        void onItemClick(int position, View v);
    }
}
