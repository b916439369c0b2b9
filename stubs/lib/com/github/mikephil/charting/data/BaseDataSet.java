// Stand-in for MPAndroidChart v3.0.3 (not served on Maven Central): label, colours and value-text settings of a data set.
package com.github.mikephil.charting.data;

import android.content.res.Resources;
import android.graphics.Color;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public abstract class BaseDataSet<T extends Entry> implements IDataSet<T> {

    /** Used when no formatter was set: one decimal, e.g. 12.0. */
    private static final IValueFormatter DEFAULT_VALUE_FORMATTER = new IValueFormatter() {
        private final DecimalFormat format = new DecimalFormat("###,###,###,##0.0");

        @Override
        public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
            return format.format(value);
        }
    };

    protected List<Integer> mColors = new ArrayList<>();
    protected List<Integer> mValueColors = new ArrayList<>();
    private String mLabel = "DataSet";
    protected YAxis.AxisDependency mAxisDependency = YAxis.AxisDependency.LEFT;
    protected IValueFormatter mValueFormatter;
    protected boolean mDrawValues = true;
    /** Value text size in pixels. */
    protected float mValueTextSize = 17f;

    public BaseDataSet(String label) {
        mColors.add(Color.rgb(140, 234, 255));
        mValueColors.add(Color.BLACK);
        this.mLabel = label;
    }

    @Override
    public String getLabel() {
        return mLabel;
    }

    @Override
    public List<Integer> getColors() {
        return mColors;
    }

    @Override
    public int getColor() {
        return mColors.get(0);
    }

    @Override
    public int getColor(int index) {
        return mColors.get(index % mColors.size());
    }

    /** One colour per entry (per stack value for stacked bars), reused from the start when there are more entries. */
    public void setColors(List<Integer> colors) {
        this.mColors = colors;
    }

    /** Makes color the only colour of this data set. */
    public void setColor(int color) {
        // In this stub a new list replaces the old one, so a list passed to setColors keeps its
        // contents; MPAndroidChart instead clears the current list in place before adding the
        // colour, which also changes the caller's list.
        mColors = new ArrayList<>();
        mColors.add(color);
    }

    @Override
    public void setValueFormatter(IValueFormatter f) {
        if (f != null) {
            mValueFormatter = f;
        }
    }

    @Override
    public IValueFormatter getValueFormatter() {
        return mValueFormatter == null ? DEFAULT_VALUE_FORMATTER : mValueFormatter;
    }

    @Override
    public void setValueTextColor(int color) {
        // The stub also builds a new list here, where MPAndroidChart clears the existing
        // value-colour list in place.
        mValueColors = new ArrayList<>();
        mValueColors.add(color);
    }

    @Override
    public int getValueTextColor() {
        return mValueColors.get(0);
    }

    @Override
    public int getValueTextColor(int index) {
        return mValueColors.get(index % mValueColors.size());
    }

    /** Size in dp; kept in pixels. */
    @Override
    public void setValueTextSize(float size) {
        mValueTextSize = size * Resources.getSystem().getDisplayMetrics().density;
    }

    @Override
    public float getValueTextSize() {
        return mValueTextSize;
    }

    @Override
    public void setDrawValues(boolean enabled) {
        this.mDrawValues = enabled;
    }

    @Override
    public boolean isDrawValuesEnabled() {
        return mDrawValues;
    }

    public void setAxisDependency(YAxis.AxisDependency dependency) {
        mAxisDependency = dependency;
    }

    public YAxis.AxisDependency getAxisDependency() {
        return mAxisDependency;
    }
}
