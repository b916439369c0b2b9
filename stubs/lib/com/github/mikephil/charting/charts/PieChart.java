// Stand-in for MPAndroidChart v3.0.3 (not served on Maven Central): pie or donut chart drawing slices as arcs, with centre text.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IPieDataSet;

public class PieChart extends Chart<PieData> {

    private boolean mUsePercentValues = false;
    private boolean mDrawHole = true;
    private int mHoleColor = Color.WHITE;
    private int mTransparentCircleColor = Color.WHITE;
    private int mTransparentCircleAlpha = 100;
    /** Radii in percent of the pie's radius. */
    private float mHoleRadiusPercent = 50f;
    private float mTransparentCircleRadiusPercent = 55f;
    private CharSequence mCenterText = "";
    private boolean mDrawCenterText = true;
    /** Centre text size in pixels. */
    private float mCenterTextSize;
    /** Where the first slice starts, in degrees clockwise from 3 o'clock; 270 is the top. */
    private float mRotationAngle = 270f;
    /** Turning the pie by touch; the stand-in does not turn it, so this is kept as given. */
    private boolean mRotationEnabled = true;
    private boolean mDrawEntryLabels = true;

    public PieChart(Context context) {
        super(context);
        mCenterTextSize = dp(12f);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        mCenterTextSize = dp(12f);
    }

    public PieChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mCenterTextSize = dp(12f);
    }

    /** True passes each slice's share of the total in percent to the value formatter instead of its value. */
    public void setUsePercentValues(boolean enabled) {
        mUsePercentValues = enabled;
    }

    public boolean isUsePercentValuesEnabled() {
        return mUsePercentValues;
    }

    /** True draws a donut. */
    public void setDrawHoleEnabled(boolean enabled) {
        mDrawHole = enabled;
    }

    public boolean isDrawHoleEnabled() {
        return mDrawHole;
    }

    public void setHoleColor(int color) {
        mHoleColor = color;
    }

    public void setTransparentCircleColor(int color) {
        mTransparentCircleColor = color;
    }

    /** Alpha, 0 to 255, of the ring drawn just outside the hole. */
    public void setTransparentCircleAlpha(int alpha) {
        mTransparentCircleAlpha = alpha;
    }

    /** Hole radius in percent of the pie's radius. */
    public void setHoleRadius(float percent) {
        mHoleRadiusPercent = percent;
    }

    public void setTransparentCircleRadius(float percent) {
        mTransparentCircleRadiusPercent = percent;
    }

    /** Text in the middle of the pie; lines are split at "\n". Null clears it. */
    public void setCenterText(CharSequence text) {
        mCenterText = text == null ? "" : text;
        invalidate();
    }

    public CharSequence getCenterText() {
        return mCenterText;
    }

    public void setDrawCenterText(boolean enabled) {
        mDrawCenterText = enabled;
    }

    /** Size in dp; kept in pixels. */
    public void setCenterTextSize(float sizeDp) {
        mCenterTextSize = dp(sizeDp);
    }

    public void setRotationAngle(float angle) {
        mRotationAngle = angle;
    }

    public float getRotationAngle() {
        return mRotationAngle;
    }

    public void setRotationEnabled(boolean enabled) {
        mRotationEnabled = enabled;
    }

    /** True writes each slice's label on the slice. */
    @Deprecated
    public void setDrawSliceText(boolean enabled) {
        mDrawEntryLabels = enabled;
    }

    /** Start angle of each slice and, last, the end of the last one. */
    private float[] sliceAngles() {
        IPieDataSet set = mData.getDataSet();
        float total = mData.getYValueSum();
        float[] angles = new float[set.getEntryCount() + 1];
        angles[0] = mRotationAngle;
        for (int j = 0; j < set.getEntryCount(); j++) {
            float sweep = total == 0f ? 0f : set.getEntryForIndex(j).getY() / total * 360f;
            angles[j + 1] = angles[j] + sweep;
        }
        return angles;
    }

    /** The pie's radius in the content area, leaving room for a highlighted slice to move out. */
    private float radius() {
        return Math.min(mContentRect.width(), mContentRect.height()) / 2f - mData.getDataSet().getSelectionShift();
    }

    /** A point at distance r from the centre in the middle of slice index. */
    private float[] slicePoint(float[] angles, int index, float r) {
        double mid = Math.toRadians((angles[index] + angles[index + 1]) / 2f);
        return new float[]{mContentRect.centerX() + (float) (r * Math.cos(mid)), mContentRect.centerY() + (float) (r * Math.sin(mid))};
    }

    private boolean isHighlighted(int index) {
        if (mIndicesToHighlight != null) {
            for (Highlight h : mIndicesToHighlight) {
                if ((int) h.getX() == index) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    protected void drawChart(Canvas canvas, RectF area) {
        mContentRect.set(area);
        if (mData.getDataSetCount() == 0) {
            return;
        }
        IPieDataSet set = mData.getDataSet();
        float radius = radius();
        if (radius <= 0f) {
            return;
        }
        float cx = mContentRect.centerX();
        float cy = mContentRect.centerY();
        float shift = set.getSelectionShift();
        float holeRadius = mDrawHole ? radius * mHoleRadiusPercent / 100f : 0f;
        float[] angles = sliceAngles();
        mRenderPaint.setStyle(Paint.Style.FILL);
        for (int j = 0; j < set.getEntryCount(); j++) {
            // A highlighted slice is drawn larger by the selection shift.
            float r = isHighlighted(j) ? radius + shift : radius;
            mRenderPaint.setColor(set.getColor(j));
            canvas.drawArc(new RectF(cx - r, cy - r, cx + r, cy + r), angles[j], angles[j + 1] - angles[j], true, mRenderPaint);
        }
        if (mDrawHole) {
            mRenderPaint.setColor(mTransparentCircleColor);
            mRenderPaint.setAlpha(mTransparentCircleAlpha);
            canvas.drawCircle(cx, cy, radius * mTransparentCircleRadiusPercent / 100f, mRenderPaint);
            mRenderPaint.setColor(mHoleColor);
            canvas.drawCircle(cx, cy, holeRadius, mRenderPaint);
        }
        // Values and labels: inside on the middle of the ring, or outside the circle.
        float total = mData.getYValueSum();
        float inside = mDrawHole ? (radius + holeRadius) / 2f : radius * 0.6f;
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        for (int j = 0; j < set.getEntryCount(); j++) {
            PieEntry e = set.getEntryForIndex(j);
            float lineOffset = 0f;
            if (mDrawEntryLabels && e.getLabel() != null) {
                float[] p = slicePoint(angles, j, inside);
                // Entry labels are always white here. The library lets the entry label colour be
                // set and only defaults it to white.
                mTextPaint.setColor(Color.WHITE);
                canvas.drawText(e.getLabel(), p[0], p[1], mTextPaint);
                lineOffset = mTextPaint.getFontSpacing();
            }
            if (set.isDrawValuesEnabled()) {
                float value = !mUsePercentValues ? e.getY() : total == 0f ? 0f : e.getY() / total * 100f;
                String text = set.getValueFormatter().getFormattedValue(value, e, 0, mViewPortHandler);
                // An outside value gets no line back to its slice here, while the library draws a
                // value line from the slice to the text.
                boolean outside = set.getYValuePosition() == PieDataSet.ValuePosition.OUTSIDE_SLICE;
                float[] p = slicePoint(angles, j, outside ? radius + shift + set.getValueTextSize() : inside);
                mTextPaint.setTextSize(set.getValueTextSize());
                mTextPaint.setColor(set.getValueTextColor(j));
                canvas.drawText(text, p[0], p[1] + (outside ? 0f : lineOffset), mTextPaint);
                mTextPaint.setTextSize(dp(10f));
            }
        }
        mTextPaint.setColor(Color.BLACK);
        if (mDrawCenterText && mCenterText.length() > 0) {
            mTextPaint.setTextSize(mCenterTextSize);
            // Lines break only at "\n" here, while the library also wraps centre text to fit
            // inside the hole.
            String[] lines = mCenterText.toString().split("\n");
            float lineHeight = mTextPaint.getFontSpacing();
            float y = cy - lineHeight * lines.length / 2f - mTextPaint.ascent();
            for (String line : lines) {
                canvas.drawText(line, cx, y, mTextPaint);
                y += lineHeight;
            }
            mTextPaint.setTextSize(dp(10f));
        }
        if (mIndicesToHighlight != null) {
            for (Highlight h : mIndicesToHighlight) {
                int index = (int) h.getX();
                if (index >= 0 && index < set.getEntryCount()) {
                    float[] p = slicePoint(angles, index, inside);
                    h.setDraw(p[0], p[1]);
                }
            }
        }
    }

    /** The slice under the touch (the hole counts as its slice); null outside the pie. */
    @Override
    public Highlight getHighlightByTouchPoint(float x, float y) {
        if (mData == null || mData.getDataSetCount() == 0) {
            return null;
        }
        float dx = x - mContentRect.centerX();
        float dy = y - mContentRect.centerY();
        if (Math.hypot(dx, dy) > radius()) {
            return null;
        }
        float[] angles = sliceAngles();
        float angle = (float) Math.toDegrees(Math.atan2(dy, dx));
        float relative = ((angle - mRotationAngle) % 360f + 360f) % 360f;
        for (int j = 0; j + 1 < angles.length; j++) {
            if (relative < angles[j + 1] - mRotationAngle) {
                return new Highlight(j, mData.getDataSet().getEntryForIndex(j).getY(), 0);
            }
        }
        return null;
    }
}
