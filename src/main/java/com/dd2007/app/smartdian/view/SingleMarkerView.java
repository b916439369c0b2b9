/*
 * Fills itself from a ChartLabel attached as the entry's data: the value as title, the code as the
 * dot's color and the label as text. draw shifts the marker right of the touch point by two gaps,
 * or flips it to the left when it would pass the chart width, and places it vertically at half the
 * touch point's height.
 */
package com.dd2007.app.smartdian.view;

import android.content.Context;
import android.graphics.Canvas;
import android.widget.TextView;

import com.dd2007.app.smartdian.MVP.fragment.chart.frag_chart_XJY.ChartLabel;
import com.dd2007.app.smartdian.R;
import com.dd2007.app.smartdian.tools.DensityUtil;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

/**
 * Marker for a single value: a title, a color dot and a label line.
 */
public class SingleMarkerView extends MarkerView {

    private TextView titleView, contentView;
    private CircleView circleView;

    private Context context;
    private float offset, chartWidth, arrowOffset;
    private int markerWidth, markerHeight, padding;

    public SingleMarkerView(Context context, int layoutResource, float chartWidth, float offset) {
        super(context, R.layout.marker_sigle);

        this.context = context;
        this.chartWidth = chartWidth;
        this.offset = offset;
        arrowOffset = DensityUtil.dp2px(context, 13f);
        padding = DensityUtil.dp2px(context, 5f);

        titleView = findViewById(R.id.tv_title);
        circleView = findViewById(R.id.circleView);
        contentView = findViewById(R.id.tv_content);
    }

    @Override
    public MPPointF getOffset() {
        return new MPPointF(-(getWidth() / 2f), -getHeight() - 10);
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        ChartLabel label = (ChartLabel) e.getData();
        if (label != null) {
            titleView.setText(label.getValue());
            circleView.setColor(label.getCode());
            contentView.setText(label.getLabel());
        }
        // MarkerView re-measures and lays out here, after the texts change, so draw reads the new
        // size.
        super.refreshContent(e, highlight);
    }

    @Override
    public void draw(Canvas canvas, float posX, float posY) {
        markerWidth = getWidth();
        markerHeight = getHeight();
        int saveId = canvas.save();

        // The gap is added here and again in calcOffsetX; e.g. gap 39, marker 200, chart 1000:
        // posX 300 becomes 339, and 200 + 339 + 78 = 617 stays under 1000, so x = 378; posX 800
        // becomes 839, and 1117 reaches 1000, so x = 639.
        canvas.translate(calcOffsetX(posX + arrowOffset), posY / 2f);
        draw(canvas);

        canvas.restoreToCount(saveId);
    }

    private float calcOffsetX(float posX) {
        if (markerWidth + posX + arrowOffset * 2 >= chartWidth) {
            return posX - markerWidth;
        }
        return posX + arrowOffset;
    }

}
