// Stand-in for MPAndroidChart v3.0.3 (not served on Maven Central): line chart drawing each data set as a polyline.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

public class LineChart extends BarLineChartBase<LineData> {

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void drawData(Canvas canvas) {
        for (int i = 0; i < mData.getDataSetCount(); i++) {
            ILineDataSet set = mData.getDataSetByIndex(i);
            int count = set.getEntryCount();
            mRenderPaint.setStyle(Paint.Style.STROKE);
            mRenderPaint.setStrokeWidth(set.getLineWidth());
            // Only CUBIC_BEZIER gets a curve here, and its control points ignore the data set's
            // cubic intensity. STEPPED and HORIZONTAL_BEZIER fall through to straight segments,
            // where the library draws steps and curves.
            if (set.getMode() == LineDataSet.Mode.CUBIC_BEZIER) {
                // One smooth path in the first colour, each segment bending through its midpoint.
                Path path = new Path();
                for (int j = 0; j < count; j++) {
                    Entry e = set.getEntryForIndex(j);
                    float[] p = toPixels(e.getX(), e.getY());
                    if (j == 0) {
                        path.moveTo(p[0], p[1]);
                    } else {
                        Entry prev = set.getEntryForIndex(j - 1);
                        float[] q = toPixels(prev.getX(), prev.getY());
                        float midX = (q[0] + p[0]) / 2f;
                        path.cubicTo(midX, q[1], midX, p[1], p[0], p[1]);
                    }
                }
                mRenderPaint.setColor(set.getColor());
                canvas.drawPath(path, mRenderPaint);
            } else {
                // Segment j-1 to j in colour j-1.
                for (int j = 1; j < count; j++) {
                    Entry a = set.getEntryForIndex(j - 1);
                    Entry b = set.getEntryForIndex(j);
                    float[] p = toPixels(a.getX(), a.getY());
                    float[] q = toPixels(b.getX(), b.getY());
                    mRenderPaint.setColor(set.getColor(j - 1));
                    canvas.drawLine(p[0], p[1], q[0], q[1], mRenderPaint);
                }
            }
            mRenderPaint.setStyle(Paint.Style.FILL);
            for (int j = 0; j < count; j++) {
                Entry e = set.getEntryForIndex(j);
                float[] p = toPixels(e.getX(), e.getY());
                // Circles use fixed radii of 4 and 2 dp and a white hole. The library takes the
                // circle radius, hole radius and hole colour from the data set.
                if (set.isDrawCirclesEnabled()) {
                    mRenderPaint.setColor(set.getCircleColor(j));
                    canvas.drawCircle(p[0], p[1], dp(4f), mRenderPaint);
                    mRenderPaint.setColor(Color.WHITE);
                    canvas.drawCircle(p[0], p[1], dp(2f), mRenderPaint);
                }
                if (set.isDrawValuesEnabled()) {
                    mTextPaint.setTextAlign(Paint.Align.CENTER);
                    mTextPaint.setTextSize(set.getValueTextSize());
                    mTextPaint.setColor(set.getValueTextColor(j));
                    canvas.drawText(set.getValueFormatter().getFormattedValue(e.getY(), e, i, mViewPortHandler),
                            p[0], p[1] - dp(6f), mTextPaint);
                    mTextPaint.setTextSize(dp(10f));
                    mTextPaint.setColor(Color.BLACK);
                }
            }
        }
        if (mIndicesToHighlight == null) {
            return;
        }
        // A highlighted point gets a vertical and a horizontal line in the data set's highlight colour.
        for (Highlight h : mIndicesToHighlight) {
            ILineDataSet set = mData.getDataSetByIndex(h.getDataSetIndex());
            Entry e = set == null ? null : set.getEntryForXValue(h.getX(), h.getY());
            if (e == null) {
                continue;
            }
            float[] p = toPixels(e.getX(), e.getY());
            mRenderPaint.setStyle(Paint.Style.STROKE);
            mRenderPaint.setStrokeWidth(dp(0.5f));
            mRenderPaint.setColor(set.getHighLightColor());
            canvas.drawLine(p[0], mContentRect.top, p[0], mContentRect.bottom, mRenderPaint);
            canvas.drawLine(mContentRect.left, p[1], mContentRect.right, p[1], mRenderPaint);
            h.setDraw(p[0], p[1]);
        }
    }
}
