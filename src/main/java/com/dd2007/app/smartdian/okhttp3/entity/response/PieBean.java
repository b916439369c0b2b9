package com.dd2007.app.smartdian.okhttp3.entity.response;

/**
 * The slices of a home pie chart: one value per name, the shape of a one-series report.
 */
public class PieBean extends ChartSigleResponse {
}
