// Stand-in for MPAndroidChart v3.0.3 (not served on Maven Central): base of bar and line charts, with x axis, two y axes and plain axis drawing.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.ArrayList;
import java.util.List;

public abstract class BarLineChartBase<T extends ChartData<? extends IDataSet<? extends Entry>>> extends Chart<T> {

    protected YAxis mAxisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    protected YAxis mAxisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    // Gesture settings. The stand-in shows all data at once and handles taps only, so these are
    // kept as given.
    protected boolean mScaleXEnabled = true;
    protected boolean mScaleYEnabled = true;
    protected boolean mDragEnabled = true;
    protected boolean mDoubleTapToZoomEnabled = true;
    protected boolean mHighlightPerDragEnabled = true;
    protected float mVisibleXRangeMaximum = Float.MAX_VALUE;
    protected boolean mDrawGridBackground = false;
    private final Paint mGridPaint = new Paint();

    public BarLineChartBase(Context context) {
        super(context);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarLineChartBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    /** Zoom on both axes. */
    public void setScaleEnabled(boolean enabled) {
        mScaleXEnabled = enabled;
        mScaleYEnabled = enabled;
    }

    public void setScaleYEnabled(boolean enabled) {
        mScaleYEnabled = enabled;
    }

    public void setDragEnabled(boolean enabled) {
        mDragEnabled = enabled;
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
        mDoubleTapToZoomEnabled = enabled;
    }

    public void setHighlightPerDragEnabled(boolean enabled) {
        mHighlightPerDragEnabled = enabled;
    }

    /** Widest x range shown at once. */
    public void setVisibleXRangeMaximum(float maxXRange) {
        mVisibleXRangeMaximum = maxXRange;
    }

    /** True fills the data area light grey. */
    public void setDrawGridBackground(boolean enabled) {
        mDrawGridBackground = enabled;
    }

    /** Axis ranges from the data. */
    protected void calcMinMax() {
        mXAxis.calculate(mData.getXMin(), mData.getXMax());
        // Both y axes span all data sets; the library ranges each axis only over the data sets
        // bound to it by AxisDependency.
        mAxisLeft.calculate(mData.getYMin(), mData.getYMax());
        mAxisRight.calculate(mData.getYMin(), mData.getYMax());
    }

    /** True when x runs up the chart and y to the right (horizontal bar chart). */
    protected boolean isHorizontal() {
        return false;
    }

    /** Pixel of the point (x, y), with y on the left axis's scale. */
    protected float[] toPixels(float x, float y) {
        return toPixels(x, y, mAxisLeft);
    }

    protected float[] toPixels(float x, float y, YAxis axis) {
        float fx = (x - mXAxis.getAxisMinimum()) / (mXAxis.getAxisMaximum() - mXAxis.getAxisMinimum());
        float fy = (y - axis.getAxisMinimum()) / (axis.getAxisMaximum() - axis.getAxisMinimum());
        if (isHorizontal()) {
            return new float[]{mContentRect.left + fy * mContentRect.width(), mContentRect.bottom - fx * mContentRect.height()};
        }
        return new float[]{mContentRect.left + fx * mContentRect.width(), mContentRect.bottom - fy * mContentRect.height()};
    }

    @Override
    protected void drawChart(Canvas canvas, RectF area) {
        calcMinMax();
        float pad = dp(5f);
        float lineHeight = mTextPaint.getFontSpacing();
        float[] xValues = computeAxisValues(mXAxis);
        float[] leftValues = computeAxisValues(mAxisLeft);
        float[] rightValues = computeAxisValues(mAxisRight);
        String[] xLabels = labels(mXAxis, xValues);
        String[] leftLabels = labels(mAxisLeft, leftValues);
        String[] rightLabels = labels(mAxisRight, rightValues);

        // Room for the labels around the data area.
        RectF c = new RectF(area);
        c.right -= pad;
        if (isHorizontal()) {
            c.left += mXAxis.isEnabled() ? maxWidth(xLabels) + 2 * pad : pad;
            c.top += mAxisLeft.isEnabled() ? lineHeight + 2 * pad : pad;
            c.bottom -= mAxisRight.isEnabled() ? lineHeight + 2 * pad : pad;
        } else {
            c.left += mAxisLeft.isEnabled() ? maxWidth(leftLabels) + 2 * pad : pad;
            c.right -= mAxisRight.isEnabled() ? maxWidth(rightLabels) + pad : 0f;
            c.top += lineHeight / 2f + pad;
            c.bottom -= mXAxis.isEnabled() ? lineHeight + 2 * pad : pad;
        }
        mContentRect.set(c);

        if (mDrawGridBackground) {
            mRenderPaint.setStyle(Paint.Style.FILL);
            mRenderPaint.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(c, mRenderPaint);
        }
        mGridPaint.setColor(Color.GRAY);
        mGridPaint.setStrokeWidth(dp(0.5f));

        // x axis: labels below (left of a horizontal chart), optional grid lines across.
        if (mXAxis.isEnabled()) {
            mTextPaint.setTextAlign(isHorizontal() ? Paint.Align.RIGHT : Paint.Align.CENTER);
            for (int i = 0; i < xValues.length; i++) {
                float[] p = toPixels(xValues[i], mAxisLeft.getAxisMinimum());
                if (isHorizontal()) {
                    canvas.drawText(xLabels[i], c.left - pad, p[1] + lineHeight / 3f, mTextPaint);
                    if (mXAxis.isDrawGridLinesEnabled()) {
                        canvas.drawLine(c.left, p[1], c.right, p[1], mGridPaint);
                    }
                } else {
                    canvas.drawText(xLabels[i], p[0], c.bottom + pad + lineHeight - mTextPaint.descent(), mTextPaint);
                    if (mXAxis.isDrawGridLinesEnabled()) {
                        canvas.drawLine(p[0], c.top, p[0], c.bottom, mGridPaint);
                    }
                }
            }
            if (isHorizontal()) {
                canvas.drawLine(c.left, c.top, c.left, c.bottom, mGridPaint);
            } else {
                canvas.drawLine(c.left, c.bottom, c.right, c.bottom, mGridPaint);
            }
        }
        // y axes: left (top of a horizontal chart) and right (bottom of a horizontal chart).
        drawYAxis(canvas, mAxisLeft, leftValues, leftLabels, true, pad, lineHeight);
        drawYAxis(canvas, mAxisRight, rightValues, rightLabels, false, pad, lineHeight);

        int saveId = canvas.save();
        canvas.clipRect(c);
        drawData(canvas);
        canvas.restoreToCount(saveId);
    }

    private void drawYAxis(Canvas canvas, YAxis axis, float[] values, String[] labels, boolean left, float pad, float lineHeight) {
        if (!axis.isEnabled()) {
            return;
        }
        RectF c = mContentRect;
        for (int i = 0; i < values.length; i++) {
            float[] p = toPixels(mXAxis.getAxisMinimum(), values[i], axis);
            if (isHorizontal()) {
                mTextPaint.setTextAlign(Paint.Align.CENTER);
                float y = left ? c.top - pad - mTextPaint.descent() : c.bottom + pad + lineHeight - mTextPaint.descent();
                canvas.drawText(labels[i], p[0], y, mTextPaint);
                if (axis.isDrawGridLinesEnabled()) {
                    canvas.drawLine(p[0], c.top, p[0], c.bottom, mGridPaint);
                }
            } else {
                mTextPaint.setTextAlign(left ? Paint.Align.RIGHT : Paint.Align.LEFT);
                canvas.drawText(labels[i], left ? c.left - pad : c.right + pad, p[1] + lineHeight / 3f, mTextPaint);
                if (axis.isDrawGridLinesEnabled()) {
                    canvas.drawLine(c.left, p[1], c.right, p[1], mGridPaint);
                }
            }
        }
    }

    /** Draws the data sets and the highlights inside mContentRect. */
    protected abstract void drawData(Canvas canvas);

    /**
     * Label positions: with forced labels exactly the label count, evenly from minimum to maximum;
     * otherwise steps of 1, 2 or 5 times a power of ten giving about the label count, at least the
     * granularity. Centred labels move half a step.
     */
    private float[] computeAxisValues(AxisBase axis) {
        float min = axis.getAxisMinimum();
        float max = axis.getAxisMaximum();
        float range = max - min;
        int count = axis.getLabelCount();
        List<Float> values = new ArrayList<>();
        double interval;
        if (axis.isForceLabelsEnabled()) {
            interval = range / (count - 1);
            for (int i = 0; i < count; i++) {
                values.add((float) (min + i * interval));
            }
        } else {
            // Range 0 to 18 with 6 labels gives raw 3, rounded up to 5, so labels 0, 5, 10, 15;
            // the library rounds raw to one significant digit and lifts only 6 to 9 up to 10, so
            // it gives 0, 3, 6, …, 18.
            double raw = range / count;
            double magnitude = Math.pow(10, Math.floor(Math.log10(raw)));
            double normalized = raw / magnitude;
            interval = (normalized <= 1 ? 1 : normalized <= 2 ? 2 : normalized <= 5 ? 5 : 10) * magnitude;
            if (axis.isGranularityEnabled() && interval < axis.getGranularity()) {
                interval = axis.getGranularity();
            }
            for (double v = Math.ceil(min / interval) * interval; v <= max + interval * 1e-4; v += interval) {
                // Adding 0 turns -0 into 0.
                values.add((float) v + 0f);
            }
        }
        if (axis.isCenterAxisLabelsEnabled()) {
            List<Float> centred = new ArrayList<>();
            for (float v : values) {
                if (v + interval / 2 <= max) {
                    centred.add(v + (float) interval / 2f);
                }
            }
            values = centred;
        }
        float[] result = new float[values.size()];
        for (int i = 0; i < result.length; i++) {
            result[i] = values.get(i);
        }
        return result;
    }

    private String[] labels(AxisBase axis, float[] values) {
        String[] labels = new String[values.length];
        for (int i = 0; i < values.length; i++) {
            labels[i] = axis.getValueFormatter().getFormattedValue(values[i], axis);
        }
        return labels;
    }

    private float maxWidth(String[] labels) {
        float max = 0f;
        for (String label : labels) {
            max = Math.max(max, mTextPaint.measureText(label));
        }
        return max;
    }

    /**
     * The entry whose x is nearest to the touch along the x direction; between equally near ones
     * the one nearest to the touch.
     */
    @Override
    public Highlight getHighlightByTouchPoint(float x, float y) {
        if (mData == null) {
            return null;
        }
        calcMinMax();
        // Every entry competes however far it is from the touch; the library returns no highlight
        // when the nearest entry is farther than its maximum highlight distance, 500 dp by
        // default.
        Highlight best = null;
        float bestAlong = Float.MAX_VALUE;
        float bestDistance = Float.MAX_VALUE;
        for (int i = 0; i < mData.getDataSetCount(); i++) {
            IDataSet<? extends Entry> set = mData.getDataSetByIndex(i);
            for (int j = 0; j < set.getEntryCount(); j++) {
                Entry e = set.getEntryForIndex(j);
                float[] p = toPixels(e.getX(), e.getY());
                float along = isHorizontal() ? Math.abs(y - p[1]) : Math.abs(x - p[0]);
                float distance = (float) Math.hypot(x - p[0], y - p[1]);
                if (along < bestAlong - 0.5f || (along <= bestAlong + 0.5f && distance < bestDistance)) {
                    bestAlong = along;
                    bestDistance = distance;
                    best = new Highlight(e.getX(), e.getY(), i);
                }
            }
        }
        return best;
    }
}
