// Stand-in for MPAndroidChart v3.0.3 (not served on Maven Central): base chart view holding data, legend, marker, listener and highlights; draws plainly.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.IMarker;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LegendEntry;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.interfaces.datasets.IPieDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.ArrayList;
import java.util.List;

public abstract class Chart<T extends ChartData<? extends IDataSet<? extends Entry>>> extends ViewGroup {

    protected T mData;
    protected XAxis mXAxis = new XAxis();
    protected Legend mLegend = new Legend();
    protected Description mDescription = new Description();
    protected IMarker mMarker;
    protected OnChartValueSelectedListener mSelectionListener;
    /** The highlighted values; null when nothing is highlighted. */
    protected Highlight[] mIndicesToHighlight;
    protected ViewPortHandler mViewPortHandler = new ViewPortHandler();
    protected boolean mHighLightPerTapEnabled = true;
    private String mNoDataText = "No chart data available.";
    /** Extra space around the chart, in pixels. */
    private final RectF mExtraOffsets = new RectF();
    /** Where the data is drawn; set on each draw. */
    protected final RectF mContentRect = new RectF();
    protected final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint mRenderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float mTouchDownX;
    private float mTouchDownY;

    public Chart(Context context) {
        super(context);
        init();
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public Chart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        setWillNotDraw(false);
        mTextPaint.setTextSize(dp(10f));
        mTextPaint.setColor(Color.BLACK);
    }

    /** Shows data; null shows the no-data text. */
    public void setData(T data) {
        mData = data;
        notifyDataSetChanged();
    }

    public T getData() {
        return mData;
    }

    /** Recomputes the legend from the data; call after changing the data. */
    public void notifyDataSetChanged() {
        List<LegendEntry> entries = new ArrayList<>();
        if (mData != null) {
            for (IDataSet<? extends Entry> set : mData.getDataSets()) {
                if (set instanceof IBarDataSet && ((IBarDataSet) set).isStacked()) {
                    // One item per stack value, then the data set's own label.
                    String[] stackLabels = ((IBarDataSet) set).getStackLabels();
                    for (int i = 0; i < set.getColors().size() && i < stackLabels.length; i++) {
                        entries.add(new LegendEntry(stackLabels[i], set.getColor(i)));
                    }
                    addSetLabel(entries, set);
                } else if (set instanceof IPieDataSet) {
                    // One item per slice.
                    for (int i = 0; i < set.getEntryCount(); i++) {
                        entries.add(new LegendEntry(((IPieDataSet) set).getEntryForIndex(i).getLabel(), set.getColor(i)));
                    }
                    addSetLabel(entries, set);
                } else {
                    entries.add(new LegendEntry(set.getLabel(), set.getColor()));
                }
            }
        }
        mLegend.setEntries(entries);
        invalidate();
    }

    private void addSetLabel(List<LegendEntry> entries, IDataSet<? extends Entry> set) {
        if (set.getLabel() != null && set.getLabel().length() > 0) {
            entries.add(new LegendEntry(set.getLabel(), Color.TRANSPARENT));
        }
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public Description getDescription() {
        return mDescription;
    }

    public ViewPortHandler getViewPortHandler() {
        return mViewPortHandler;
    }

    public void setMarker(IMarker marker) {
        mMarker = marker;
    }

    public IMarker getMarker() {
        return mMarker;
    }

    public void setNoDataText(String text) {
        mNoDataText = text;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener l) {
        mSelectionListener = l;
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
        mHighLightPerTapEnabled = enabled;
    }

    public boolean isHighlightPerTapEnabled() {
        return mHighLightPerTapEnabled;
    }

    /** Extra space around the chart, in dp. */
    public void setExtraOffsets(float left, float top, float right, float bottom) {
        mExtraOffsets.set(dp(left), dp(top), dp(right), dp(bottom));
    }

    /** The stand-in does not animate; the chart is redrawn at once. */
    public void animateXY(int durationMillisX, int durationMillisY) {
        invalidate();
    }

    /** The stand-in does not animate; the chart is redrawn at once. */
    public void animateY(int durationMillis, Easing.EasingOption easing) {
        invalidate();
    }

    /** Highlights these values without calling the listener; null or empty clears the highlight. */
    public void highlightValues(Highlight[] highs) {
        mIndicesToHighlight = highs == null || highs.length == 0 ? null : highs;
        refreshMarker();
        invalidate();
    }

    /** Highlights a value without calling the listener; null clears the highlight. */
    public void highlightValue(Highlight high) {
        highlightValue(high, false);
    }

    /**
     * Highlights the entry nearest to x in data set dataSetIndex (for a pie, slice x) and calls the
     * listener. An index outside the data clears the highlight.
     */
    public void highlightValue(float x, int dataSetIndex) {
        if (mData == null || dataSetIndex < 0 || dataSetIndex >= mData.getDataSetCount()) {
            highlightValue(null, true);
        } else {
            highlightValue(new Highlight(x, Float.NaN, dataSetIndex), true);
        }
    }

    /**
     * Highlights a value (null or a value not in the data clears the highlight). With callListener
     * the listener gets onValueSelected, or onNothingSelected when nothing is left highlighted.
     */
    public void highlightValue(Highlight high, boolean callListener) {
        Entry e = null;
        if (high == null || mData == null) {
            mIndicesToHighlight = null;
        } else {
            e = mData.getEntryForHighlight(high);
            mIndicesToHighlight = e == null ? null : new Highlight[]{high};
        }
        refreshMarker();
        if (callListener && mSelectionListener != null) {
            if (mIndicesToHighlight == null) {
                mSelectionListener.onNothingSelected();
            } else {
                mSelectionListener.onValueSelected(e, high);
            }
        }
        invalidate();
    }

    public Highlight[] getHighlighted() {
        return mIndicesToHighlight;
    }

    private void refreshMarker() {
        if (mMarker == null || mIndicesToHighlight == null || mData == null) {
            return;
        }
        for (Highlight h : mIndicesToHighlight) {
            Entry e = mData.getEntryForHighlight(h);
            if (e != null) {
                mMarker.refreshContent(e, h);
            }
        }
    }

    /** The highlight for the value nearest to a touch point (pixels), or null. */
    public abstract Highlight getHighlightByTouchPoint(float x, float y);

    /**
     * A tap (a touch that ends where it began) highlights the nearest value and calls the listener;
     * tapping the highlighted value again, or no value, clears the highlight.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only taps are recognised here. The library's chart touch listeners also handle dragging,
        // pinch zoom, double-tap zoom and flings on bar and line charts, and turning a pie.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mTouchDownX = event.getX();
                mTouchDownY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                float slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                if (mData != null && mHighLightPerTapEnabled
                        && Math.abs(event.getX() - mTouchDownX) <= slop && Math.abs(event.getY() - mTouchDownY) <= slop) {
                    Highlight h = getHighlightByTouchPoint(event.getX(), event.getY());
                    if (h != null && mIndicesToHighlight != null && h.equalTo(mIndicesToHighlight[0])) {
                        h = null;
                    }
                    highlightValue(h, true);
                }
                return true;
            default:
                return true;
        }
    }

    /**
     * The empty body leaves child views unplaced. The library lays out every child over the
     * chart's whole bounds.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mContentRect.set(mExtraOffsets.left, mExtraOffsets.top, w - mExtraOffsets.right, h - mExtraOffsets.bottom);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mData == null) {
            mTextPaint.setTextAlign(Paint.Align.CENTER);
            mTextPaint.setColor(Color.rgb(247, 189, 51));
            canvas.drawText(mNoDataText, getWidth() / 2f, getHeight() / 2f, mTextPaint);
            mTextPaint.setColor(Color.BLACK);
            return;
        }
        RectF area = new RectF(mExtraOffsets.left, mExtraOffsets.top,
                getWidth() - mExtraOffsets.right, getHeight() - mExtraOffsets.bottom);
        if (mLegend.isEnabled()) {
            float legendHeight = drawLegend(canvas, area);
            if (!mLegend.isDrawInsideEnabled()) {
                area.bottom -= legendHeight;
            }
        }
        // No description is drawn here at all. The library draws an enabled description's text
        // near the lower right corner of the chart.
        drawChart(canvas, area);
        if (mMarker != null && mIndicesToHighlight != null) {
            for (Highlight h : mIndicesToHighlight) {
                Entry e = mData.getEntryForHighlight(h);
                if (e != null) {
                    mMarker.refreshContent(e, h);
                    mMarker.draw(canvas, h.getDrawX(), h.getDrawY());
                }
            }
        }
    }

    /**
     * Draws the data, axes and highlights inside area, sets mContentRect and records on each
     * highlight (setDraw) where the marker goes.
     */
    protected abstract void drawChart(Canvas canvas, RectF area);

    /** Draws the legend items in rows at the bottom of area; returns the height used. */
    private float drawLegend(Canvas canvas, RectF area) {
        LegendEntry[] entries = mLegend.getEntries();
        if (entries.length == 0) {
            return 0f;
        }
        float formSize = dp(8f);
        float formToText = dp(5f);
        float lineHeight = mTextPaint.getFontSpacing();
        // Items always start at the left and sit in rows at the bottom of the area. The library
        // also places the legend by its alignment, orientation and direction settings, which this
        // code never reads.
        float left = area.left + dp(5f);
        // First pass: row and x of every item.
        int[] rows = new int[entries.length];
        float[] xs = new float[entries.length];
        int row = 0;
        float x = left;
        for (int i = 0; i < entries.length; i++) {
            LegendEntry entry = entries[i];
            float width = (entry.formColor != Color.TRANSPARENT ? formSize + formToText : 0f)
                    + (entry.label == null ? 0f : mTextPaint.measureText(entry.label));
            if (mLegend.isWordWrapEnabled() && x > left && x + width > area.right) {
                row++;
                x = left;
            }
            rows[i] = row;
            xs[i] = x;
            x += width + mLegend.getXEntrySpace();
        }
        float height = (row + 1) * lineHeight + row * mLegend.getYEntrySpace();
        float top = area.bottom - mLegend.getYOffset() - height;
        mTextPaint.setTextAlign(Paint.Align.LEFT);
        for (int i = 0; i < entries.length; i++) {
            float rowTop = top + rows[i] * (lineHeight + mLegend.getYEntrySpace());
            float textX = xs[i];
            if (entries[i].formColor != Color.TRANSPARENT) {
                mRenderPaint.setStyle(Paint.Style.FILL);
                mRenderPaint.setColor(entries[i].formColor);
                float cy = rowTop + lineHeight / 2f;
                if (mLegend.getForm() == Legend.LegendForm.CIRCLE) {
                    canvas.drawCircle(xs[i] + formSize / 2f, cy, formSize / 2f, mRenderPaint);
                } else {
                    canvas.drawRect(xs[i], cy - formSize / 2f, xs[i] + formSize, cy + formSize / 2f, mRenderPaint);
                }
                textX += formSize + formToText;
            }
            if (entries[i].label != null) {
                canvas.drawText(entries[i].label, textX, rowTop + lineHeight - mTextPaint.descent(), mTextPaint);
            }
        }
        return height + mLegend.getYOffset();
    }

    protected float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }
}
