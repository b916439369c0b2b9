// Stand-in for MPAndroidChart v3.0.3 (not served on Maven Central): the data sets a chart draws.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ChartData<T extends IDataSet<? extends Entry>> {

    protected List<T> mDataSets;

    public ChartData() {
        mDataSets = new ArrayList<>();
    }

    @SafeVarargs
    public ChartData(T... dataSets) {
        mDataSets = new ArrayList<>(Arrays.asList(dataSets));
    }

    public ChartData(List<T> sets) {
        mDataSets = sets;
    }

    public List<T> getDataSets() {
        return mDataSets;
    }

    public int getDataSetCount() {
        return mDataSets.size();
    }

    public T getDataSetByIndex(int index) {
        if (index < 0 || index >= mDataSets.size()) {
            return null;
        }
        return mDataSets.get(index);
    }

    public void addDataSet(T d) {
        if (d != null) {
            mDataSets.add(d);
        }
    }

    /** Number of entries over all data sets. */
    public int getEntryCount() {
        int count = 0;
        for (T set : mDataSets) {
            count += set.getEntryCount();
        }
        return count;
    }

    /** The entry a highlight names, or null when its data set does not exist. */
    public Entry getEntryForHighlight(Highlight highlight) {
        T set = getDataSetByIndex(highlight.getDataSetIndex());
        if (set == null) {
            return null;
        }
        return set.getEntryForXValue(highlight.getX(), highlight.getY());
    }

    /**
     * Turns value drawing on or off for the data sets held now; a data set added later keeps its
     * own setting.
     */
    public void setDrawValues(boolean enabled) {
        for (T set : mDataSets) {
            set.setDrawValues(enabled);
        }
    }

    public void setValueFormatter(IValueFormatter f) {
        for (T set : mDataSets) {
            set.setValueFormatter(f);
        }
    }

    /** Size in dp for every data set held now. */
    public void setValueTextSize(float size) {
        for (T set : mDataSets) {
            set.setValueTextSize(size);
        }
    }

    public void setValueTextColor(int color) {
        for (T set : mDataSets) {
            set.setValueTextColor(color);
        }
    }

    /** Smallest y over all entries; 0 when there are none. */
    public float getYMin() {
        // An empty chart gives 0 here; the library keeps its starting extremes, Float.MAX_VALUE
        // for a minimum and -Float.MAX_VALUE for a maximum.
        if (getEntryCount() == 0) {
            return 0f;
        }
        // Every call reads the entries afresh here, while the library caches minimum and maximum
        // and updates them only on notifyDataChanged.
        float min = Float.MAX_VALUE;
        for (T set : mDataSets) {
            if (set.getEntryCount() > 0) {
                min = Math.min(min, set.getYMin());
            }
        }
        return min;
    }

    public float getYMax() {
        if (getEntryCount() == 0) {
            return 0f;
        }
        float max = -Float.MAX_VALUE;
        for (T set : mDataSets) {
            if (set.getEntryCount() > 0) {
                max = Math.max(max, set.getYMax());
            }
        }
        return max;
    }

    public float getXMin() {
        if (getEntryCount() == 0) {
            return 0f;
        }
        float min = Float.MAX_VALUE;
        for (T set : mDataSets) {
            if (set.getEntryCount() > 0) {
                min = Math.min(min, set.getXMin());
            }
        }
        return min;
    }

    public float getXMax() {
        if (getEntryCount() == 0) {
            return 0f;
        }
        float max = -Float.MAX_VALUE;
        for (T set : mDataSets) {
            if (set.getEntryCount() > 0) {
                max = Math.max(max, set.getXMax());
            }
        }
        return max;
    }
}
