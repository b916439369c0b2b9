/*
 * Renders a list of T as tiles of item_photo_tile and asks subclasses for each item's image path
 * and for what the add and photo taps do. setList and setSelectMax both redraw the whole grid. The
 * delete mark removes the item from the held list in place, so the caller sees the removal in the
 * list it passed in.
 */
package com.dd2007.app.smartdian.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.dd2007.app.smartdian.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Photo grid shared by PhotoGridAdapter and PhotoPickerAdapter. It shows the caller's own list, so
 * positions index that list. An editable grid puts a delete mark on each photo and ends with an
 * add tile while the list holds fewer than selectMax photos; a read-only grid shows the photos only.
 */
abstract class PhotoTileAdapter<T> extends RecyclerView.Adapter<PhotoTileAdapter.TileHolder> {
    private final Context context;
    private final boolean editable;
    /**
     * Replaced, not copied, by setList; the delete mark removes from this very object.
     */
    private List<T> list = new ArrayList<>();
    /**
     * Upper bound for showing the add tile. It is 9 unless setSelectMax changes it.
     */
    private int selectMax = 9;

    PhotoTileAdapter(Context context, boolean editable) {
        this.context = context;
        this.editable = editable;
    }

    protected abstract String getPath(T item);

    protected abstract void onAddClick();

    protected abstract void onPhotoClick(int position, View view);

    public void setList(List<T> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public void setSelectMax(int selectMax) {
        this.selectMax = selectMax;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // For example, 3 photos in an editable grid with selectMax 9 give 4 tiles, the last being
        // the add tile; 9 photos give 9 tiles and no add tile; a read-only grid of 3 gives 3.
        return list.size() + (editable && list.size() < selectMax ? 1 : 0);
    }

    @Override
    public TileHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TileHolder(LayoutInflater.from(context).inflate(R.layout.item_photo_tile, parent, false));
    }

    @Override
    public void onBindViewHolder(final TileHolder holder, int position) {
        // Only the add tile can sit at list.size(), because getItemCount adds that slot only for
        // an editable grid below selectMax.
        if (position == list.size()) {
            // Clears any photo left over from a recycled holder.
            holder.ivPhoto.setImageDrawable(null);
            holder.tvAdd.setVisibility(View.VISIBLE);
            holder.tvDelete.setVisibility(View.GONE);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onAddClick();
                }
            });
            return;
        }
        // Both paths set every visibility and click listener, because one holder can be reused as
        // an add tile and then as a photo tile.
        holder.tvAdd.setVisibility(View.GONE);
        holder.tvDelete.setVisibility(editable ? View.VISIBLE : View.GONE);
        Glide.with(context).load(getPath(list.get(position))).into(holder.ivPhoto);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the position at tap time rather than the bound one, which can be stale
                // after earlier removals.
                onPhotoClick(holder.getAdapterPosition(), v);
            }
        });
        holder.tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                list.remove(holder.getAdapterPosition());
                // A full refresh, which also brings the add tile back once the count drops below
                // selectMax.
                notifyDataSetChanged();
            }
        });
    }

    static class TileHolder extends RecyclerView.ViewHolder {
        final ImageView ivPhoto;
        final View tvAdd;
        final View tvDelete;

        TileHolder(View itemView) {
            super(itemView);
            ivPhoto = itemView.findViewById(R.id.iv_photo);
            tvAdd = itemView.findViewById(R.id.tv_add);
            tvDelete = itemView.findViewById(R.id.tv_delete);
        }
    }
}
