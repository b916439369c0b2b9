/*
 * Reads a single-series chart reply as a list of name and value pairs that the chart screen draws.
 */
package com.dd2007.app.smartdian.okhttp3.entity.response;

import com.dd2007.app.smartdian.base.BaseResponse;

import java.util.List;

/**
 * A one-series report: one value per name.
 */
public class ChartSigleResponse extends BaseResponse {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String name;
        /**
         * The value arrives as text; a caller drawing it must parse it and decide what to do with
         * an empty or non-numeric one.
         */
        private String value;

        public String getName() {
            return name;
        }

        public String getValue() {
            return value;
        }
    }
}
