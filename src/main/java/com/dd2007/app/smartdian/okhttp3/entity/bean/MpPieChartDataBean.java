/*
 * Carries a chart from the code that prepares it to the code that draws it: the setters fill the
 * title, the hole flag and the slices, and the drawing side reads the flag and the entries. Each
 * slice keeps its value twice, as the server's text and as a float, so the drawn size and the
 * printed label never have to come from the same field.
 */
package com.dd2007.app.smartdian.okhttp3.entity.bean;

import java.util.List;

/**
 * A pie chart as the chart fragments prepare it: title, hole on or off, and the slices.
 */
public class MpPieChartDataBean {
    private String title;
    private boolean drawHoleEnabled;
    private List<DataEntry> dataEntries;

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isDrawHoleEnabled() {
        return drawHoleEnabled;
    }

    public void setDrawHoleEnabled(boolean drawHoleEnabled) {
        this.drawHoleEnabled = drawHoleEnabled;
    }

    public List<DataEntry> getDataEntries() {
        return dataEntries;
    }

    public void setDataEntries(List<DataEntry> dataEntries) {
        this.dataEntries = dataEntries;
    }

    /**
     * One slice: its legend label, the value as the server sent it, the value drawn and its
     * "#RRGGBB" colour.
     */
    public static class DataEntry {
        private String lable;
        private String valueStr;
        /**
         * A float keeps about seven significant digits, so a value such as 123456.78 is drawn only
         * approximately; valueStr still holds the exact text for labels.
         */
        private float value;
        /**
         * Stored as given; parsing the colour, and failing on a bad format, happens where the
         * slice is drawn.
         */
        private String color;

        public String getLable() {
            return lable;
        }

        public void setLable(String lable) {
            this.lable = lable;
        }

        public String getValueStr() {
            return valueStr;
        }

        public void setValueStr(String valueStr) {
            this.valueStr = valueStr;
        }

        public float getValue() {
            return value;
        }

        public void setValue(float value) {
            this.value = value;
        }

        public String getColor() {
            return color;
        }

        public void setColor(String color) {
            this.color = color;
        }
    }
}
