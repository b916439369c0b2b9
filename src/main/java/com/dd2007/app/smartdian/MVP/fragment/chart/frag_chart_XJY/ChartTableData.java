/*
 * Table-shaped chart data: header and footer strings around a list of ChartTableRow entries. Each
 * row carries label, value, unit, key and colour strings. The header and rows have both getters
 * and setters, while the footer can only be read.
 */
package com.dd2007.app.smartdian.MVP.fragment.chart.frag_chart_XJY;

import com.dd2007.app.smartdian.base.BaseModel;

import java.util.List;

public class ChartTableData extends ChartBaseModel{

    /**
     * 页头
     */
    private String header;

    /**
     * 页脚
     */
    private String footer;

    /**
     * 具体数据行
     */
    private List<ChartTableRow> rows;

    public String getFooter() {
        return footer;
    }

    public String getHeader() {
        return header;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public List<ChartTableRow> getRows() {
        return rows;
    }

    public void setRows(List<ChartTableRow> rows) {
        this.rows = rows;
    }

    /**
     * One table line. Every field, including value, is a String, so whatever text the setter
     * receives is returned unchanged, with no number parsing or formatting.
     */
    public static class ChartTableRow extends BaseModel{
        private String label;
        private String value;
        private String unit;
        private String key;
        /**
         * The row's "#RRGGBB" colour.
         */
        private String color;

        public String getColor() {
            return color;
        }

        public void setColor(String color) {
            this.color = color;
        }

        public String getLabel() {
            return label;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public String getUnit() {
            return unit;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }
    }
}
