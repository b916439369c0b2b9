/*
 * Chart marker that shows, for a highlighted bar, a category name above a list of that category's
 * items. refreshContent reads a ChartCategoryList.ChartCategory from the entry's data and fills
 * the title and the RecyclerView through MarkerAdapter. draw then places the marker to the right
 * of the touch point, or to its left when it would run past the chart width.
 */
package com.dd2007.app.smartdian.view;

import android.content.Context;
import android.graphics.Canvas;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.dd2007.app.smartdian.MVP.fragment.chart.frag_chart_XJY.ChartCategoryList;
import com.dd2007.app.smartdian.R;
import com.dd2007.app.smartdian.adapter.MarkerAdapter;
import com.dd2007.app.smartdian.tools.DensityUtil;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

public class BarMarkerView extends MarkerView {

    private MarkerAdapter adapter;
    private TextView titleView;
    private RecyclerView containerView;

    private Context context;
    private float offset, chartWidth, arrowOffset;
    private int markerWidth, markerHeight, padding;

    public BarMarkerView(Context context, int layoutResource, float chartWidth, float offset) {
        super(context, R.layout.markerview_more_bar);

        this.context = context;
        this.chartWidth = chartWidth;
        this.offset = offset;
        // Gap in pixels from 13dp; draw uses it both as the horizontal gap from the point and as
        // the fixed vertical position.
        arrowOffset = DensityUtil.dp2px(context, 13f);
        padding = DensityUtil.dp2px(context, 5f);

        titleView = findViewById(R.id.tv_title);
        containerView = findViewById(R.id.ll_container);

        adapter = new MarkerAdapter();
        containerView.setLayoutManager(new LinearLayoutManager(this.context));
        containerView.setAdapter(adapter);
    }

    @Override
    public MPPointF getOffset() {
        return new MPPointF(-(getWidth() / 2f), -getHeight() - 10);
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        ChartCategoryList.ChartCategory category = (ChartCategoryList.ChartCategory) e.getData();
        if (category != null) {
            titleView.setText(category.getName());
            adapter.replaceData(category.getItems());
            adapter.notifyDataSetChanged();
        }
        // MarkerView re-measures and lays out the view here, so this must follow the data change
        // for draw to read the new width and height.
        super.refreshContent(e, highlight);
    }

    @Override
    public void draw(Canvas canvas, float posX, float posY) {
        markerWidth = getWidth();
        markerHeight = getHeight();
        int saveId = canvas.save();

        // The vertical position is always arrowOffset from the top; posY is not used.
        canvas.translate(calcOffsetX(posX), arrowOffset);
        draw(canvas);

        canvas.restoreToCount(saveId);
    }

    private float calcOffsetX(float posX) {
        // Flips the marker to the left of the point when its width plus two gaps would reach the
        // chart width; e.g. width 200, gap 39, chart 1000: posX 800 gives 1078, so x = 600, while
        // posX 300 gives 578, so x = 339.
        if (markerWidth + posX + arrowOffset * 2 >= chartWidth) {
            return posX - markerWidth;
        }
        return posX + arrowOffset;
    }

}
