/*
 * Data model that groups ChartLabel entries under named categories. Its list holds ChartCategory
 * objects, and each one pairs a name with its own list of labels.
 */
package com.dd2007.app.smartdian.MVP.fragment.chart.frag_chart_XJY;

import com.dd2007.app.smartdian.base.BaseModel;

import java.util.List;

/**
 * 图表分类列表
 */
public class ChartCategoryList extends BaseModel {

    private List<ChartCategory> entries;

    public void setEntries(List<ChartCategory> entries) {
        this.entries = entries;
    }

    /**
     * One named group of labels. The setter keeps the list reference it is given, so the caller
     * and this object share the same list.
     */
    public static class ChartCategory{
        private String name;
        private List<ChartLabel> items;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<ChartLabel> getItems() {
            return items;
        }

        public void setItems(List<ChartLabel> items) {
            this.items = items;
        }
    }
}
