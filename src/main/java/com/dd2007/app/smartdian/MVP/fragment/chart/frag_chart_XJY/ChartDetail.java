/*
 * Chart payload made of a title and one ChartData block. The block holds a list of label strings,
 * a list of colour integers and a list of ChartSeries. Each series pairs a name and a unit string
 * with a float array of values. Every part is filled through setters, and only the data block and
 * its contents can be read back.
 */
package com.dd2007.app.smartdian.MVP.fragment.chart.frag_chart_XJY;

import com.dd2007.app.smartdian.base.BaseModel;

import java.util.List;

public class ChartDetail extends ChartBaseModel{
    private String title;
    private ChartData data;

    public void setTitle(String title) {
        this.title = title;
    }

    public ChartData getData() {
        return data;
    }

    public void setData(ChartData data) {
        this.data = data;
    }

    /**
     * The three lists are stored by reference as given to the setters. Nothing here checks that
     * their lengths match.
     */
    public static class ChartData extends BaseModel{
        private List<String> labels;
        private List<Integer> colors;
        List<ChartSeries> series;

        public List<String> getLabels() {
            return labels;
        }

        public void setLabels(List<String> labels) {
            this.labels = labels;
        }

        public List<Integer> getColors() {
            return colors;
        }

        public void setColors(List<Integer> colors) {
            this.colors = colors;
        }

        public List<ChartSeries> getSeries() {
            return series;
        }

        public void setSeries(List<ChartSeries> series) {
            this.series = series;
        }
    }

    /**
     * getValues returns the stored array itself, so writing into it changes this series in place.
     */
    public static class ChartSeries {
        private String name;
        private float[] values;
        private String unit;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public float[] getValues() {
            return values;
        }

        public void setValues(float[] values) {
            this.values = values;
        }

        public String getUnit() {
            return unit;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }
    }
}
