/*
 * Backs an AdapterView with a fixed list of GuidePermsBean. The count, items and ids come straight
 * from the list, and getView fills a griditem_perms cell with the bean's icon and label.
 */
package com.dd2007.app.smartdian.MVP.fragment.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dd2007.app.smartdian.R;
import com.dd2007.app.smartdian.okhttp3.entity.response.GuidePermsBean;

import java.util.List;

/**
 * The permissions guide's grid: each permission's icon over its label.
 */
public class PermsAdapter extends BaseAdapter {
    private final List<GuidePermsBean> perms;
    private final Context context;

    public PermsAdapter(List<GuidePermsBean> perms, Context context) {
        this.perms = perms;
        this.context = context;
    }

    @Override
    public int getCount() {
        return perms.size();
    }

    @Override
    public Object getItem(int position) {
        return perms.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so an item's id stays the same only while the list is not
        // reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell is reused as it is; the icon and the label are both overwritten below,
        // so nothing from its old item remains.
        if (convertView == null) {
            // Inflating with the parent but attachToRoot false gives the cell layout params from
            // the parent without adding it to the parent.
            convertView = LayoutInflater.from(context).inflate(R.layout.griditem_perms, parent, false);
        }
        GuidePermsBean perm = perms.get(position);
        ((ImageView) convertView.findViewById(R.id.iv_perm)).setImageResource(perm.getIconRes());
        ((TextView) convertView.findViewById(R.id.tv_perm)).setText(perm.getLabel());
        return convertView;
    }
}
