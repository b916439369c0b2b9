/*
 * Series colours are indexed modulo COLORS.length, so a ninth series reuses the first colour.
 */
package com.dd2007.app.smartdian.MVP.fragment.chart.frag_chart_XJY;

/**
 * The chart palette ("#RRGGBB"), the same as the resource array chart_colors_array.
 */
public class ChartColors {
    public static final String[] COLORS = {"#4893ED", "#25BA11", "#FFA940", "#F5222D", "#13C2C2", "#722ED1", "#FADB14", "#EB2F96"};
}
