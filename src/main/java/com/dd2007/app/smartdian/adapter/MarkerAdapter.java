/*
 * Binds each ChartLabel to one row of listitem_marker: the label text goes into tv_label, and the
 * colour string from getCode tints the round background of view_color.
 */
package com.dd2007.app.smartdian.adapter;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dd2007.app.smartdian.MVP.fragment.chart.frag_chart_XJY.ChartLabel;
import com.dd2007.app.smartdian.R;

/**
 * Rows of the bar chart's marker: a dot in the item's colour (getCode, e.g. "#4892EC") and its text (getLabel).
 */
public class MarkerAdapter extends BaseQuickAdapter<ChartLabel, BaseViewHolder> {

    public MarkerAdapter() {
        // Starts with no list; BaseQuickAdapter's own data setters fill it later.
        super(R.layout.listitem_marker, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, ChartLabel item) {
        helper.setText(R.id.tv_label, item.getLabel());
        // mutate() gives this row its own copy of the background, so tinting one dot does not
        // recolour other dots that share the drawable. parseColor takes strings such as "#4892EC".
        View dot = helper.getView(R.id.view_color);
        ((GradientDrawable) dot.getBackground().mutate()).setColor(Color.parseColor(item.getCode()));
    }
}
