// Stand-in for MPAndroidChart v3.0.3 (not served on Maven Central): bar chart drawing plain, stacked and grouped bars as rectangles.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

public class BarChart extends BarLineChartBase<BarData> {

    private boolean mHighlightFullBarEnabled = false;
    private boolean mDrawBarShadow = false;

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** True highlights a whole stacked bar instead of one of its values; the stand-in always highlights the whole bar. */
    public void setHighlightFullBarEnabled(boolean enabled) {
        mHighlightFullBarEnabled = enabled;
    }

    /** True draws a grey shadow the full height of the chart behind each bar. */
    public void setDrawBarShadow(boolean enabled) {
        mDrawBarShadow = enabled;
    }

    /** The x range reaches half a bar beyond the outer bars. */
    @Override
    protected void calcMinMax() {
        // This margin is always added, as if fit-bars were on; the library adds it only with
        // setFitBars(true), which is off by default.
        super.calcMinMax();
        float half = mData.getBarWidth() / 2f;
        mXAxis.calculate(mData.getXMin() - half, mData.getXMax() + half);
    }

    @Override
    protected void drawData(Canvas canvas) {
        float halfWidth = mData.getBarWidth() / 2f;
        mRenderPaint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < mData.getDataSetCount(); i++) {
            IBarDataSet set = mData.getDataSetByIndex(i);
            for (int j = 0; j < set.getEntryCount(); j++) {
                BarEntry e = set.getEntryForIndex(j);
                if (mDrawBarShadow) {
                    mRenderPaint.setColor(Color.rgb(215, 215, 215));
                    canvas.drawRect(barRect(e.getX(), halfWidth, mAxisLeft.getAxisMinimum(), mAxisLeft.getAxisMaximum()), mRenderPaint);
                }
                float[] vals = e.getYVals();
                if (vals == null) {
                    mRenderPaint.setColor(set.getColor(j));
                    canvas.drawRect(barRect(e.getX(), halfWidth, 0f, e.getY()), mRenderPaint);
                } else {
                    // Stack values: positives upwards from 0, negatives downwards, one colour each.
                    float positive = 0f;
                    float negative = 0f;
                    for (int k = 0; k < vals.length; k++) {
                        mRenderPaint.setColor(set.getColor(k));
                        if (vals[k] >= 0) {
                            canvas.drawRect(barRect(e.getX(), halfWidth, positive, positive + vals[k]), mRenderPaint);
                            positive += vals[k];
                        } else {
                            canvas.drawRect(barRect(e.getX(), halfWidth, negative, negative + vals[k]), mRenderPaint);
                            negative += vals[k];
                        }
                    }
                }
                // One value per bar, the entry's y just above that point even for negative or
                // stacked bars; the library writes each stack value separately and puts negative
                // values below the bar.
                if (set.isDrawValuesEnabled()) {
                    drawValue(canvas, set, i, j, e);
                }
            }
        }
        if (mIndicesToHighlight == null) {
            return;
        }
        for (Highlight h : mIndicesToHighlight) {
            IBarDataSet set = mData.getDataSetByIndex(h.getDataSetIndex());
            BarEntry e = set == null ? null : set.getEntryForXValue(h.getX(), h.getY());
            if (e == null) {
                continue;
            }
            float low = e.isStacked() ? -e.getNegativeSum() : 0f;
            float high = e.isStacked() ? e.getPositiveSum() : e.getY();
            // Always black at the set's highlight alpha; the library uses the set's highlight
            // colour, black by default.
            mRenderPaint.setColor(Color.argb(set.getHighLightAlpha(), 0, 0, 0));
            canvas.drawRect(barRect(e.getX(), halfWidth, low, high), mRenderPaint);
            float[] p = toPixels(e.getX(), high);
            h.setDraw(p[0], p[1]);
        }
    }

    /** The formatted value just beyond the bar's end. */
    private void drawValue(Canvas canvas, IBarDataSet set, int dataSetIndex, int index, BarEntry e) {
        String text = set.getValueFormatter().getFormattedValue(e.getY(), e, dataSetIndex, mViewPortHandler);
        mTextPaint.setTextSize(set.getValueTextSize());
        mTextPaint.setColor(set.getValueTextColor(index));
        float[] p = toPixels(e.getX(), e.getY());
        if (isHorizontal()) {
            mTextPaint.setTextAlign(Paint.Align.LEFT);
            canvas.drawText(text, p[0] + dp(4f), p[1] + set.getValueTextSize() / 3f, mTextPaint);
        } else {
            mTextPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(text, p[0], p[1] - dp(4f), mTextPaint);
        }
        mTextPaint.setTextSize(dp(10f));
        mTextPaint.setColor(Color.BLACK);
    }

    private RectF barRect(float x, float halfWidth, float y1, float y2) {
        float[] a = toPixels(x - halfWidth, y1);
        float[] b = toPixels(x + halfWidth, y2);
        return new RectF(Math.min(a[0], b[0]), Math.min(a[1], b[1]), Math.max(a[0], b[0]), Math.max(a[1], b[1]));
    }
}
