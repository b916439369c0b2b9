// Stand-in for MPAndroidChart v3.0.3 (not served on Maven Central): bar data sets with bar width and grouping.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.List;

public class BarData extends ChartData<IBarDataSet> {

    /** Bar width in x units. */
    private float mBarWidth = 0.85f;

    public BarData() {
        super();
    }

    public BarData(IBarDataSet... dataSets) {
        super(dataSets);
    }

    public BarData(List<IBarDataSet> dataSets) {
        super(dataSets);
    }

    public void setBarWidth(float barWidth) {
        mBarWidth = barWidth;
    }

    public float getBarWidth() {
        return mBarWidth;
    }

    /**
     * Places the bars of all data sets side by side, group after group, by rewriting the entries'
     * x. Group i holds entry i of every data set. Each group is groupSpace / 2 + one (barSpace + bar
     * width) per data set + groupSpace / 2 wide, and the first starts at fromX. With 2 sets, bar
     * width 0.3, fromX 0, groupSpace 0.4 and barSpace 0: group 0 puts its bars at 0.35 and 0.65, group
     * 1 at 1.35 and 1.65.
     */
    public void groupBars(float fromX, float groupSpace, float barSpace) {
        // With fewer than two data sets this stub still runs, and does nothing with none; the
        // library throws a RuntimeException.
        int maxEntryCount = 0;
        for (IBarDataSet set : mDataSets) {
            maxEntryCount = Math.max(maxEntryCount, set.getEntryCount());
        }
        for (int i = 0; i < maxEntryCount; i++) {
            fromX += groupSpace / 2f;
            for (IBarDataSet set : mDataSets) {
                fromX += barSpace / 2f + mBarWidth / 2f;
                if (i < set.getEntryCount()) {
                    set.getEntryForIndex(i).setX(fromX);
                }
                fromX += mBarWidth / 2f + barSpace / 2f;
            }
            fromX += groupSpace / 2f;
        }
    }
}
