/*
 * Carries the home reports under BaseResponse, and each DataBean is Serializable, so a report can
 * travel whole through Serializable channels such as Intent extras. Every field is a string,
 * including the numeric sort and display mode.
 */
package com.dd2007.app.smartdian.okhttp3.entity.response;

import com.dd2007.app.smartdian.base.BaseResponse;

import java.io.Serializable;
import java.util.List;

/**
 * The user's home reports, in display order.
 */
public class MainReportDataBean extends BaseResponse {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One report: displayMode "1".."8" picks the chart, timeOption is a comma list of period
     * codes, sort is the report's 1-based place on the home tab.
     */
    public static class DataBean implements Serializable {
        private String id;
        private String name;
        /**
         * Codes such as "day,month" are turned into labels one by one through
         * CommonUtils.getTimeLabel.
         */
        private String timeOption;
        private String displayMode;
        /**
         * sort is text, so ordering by it as strings would put "10" before "2". It is also the
         * only field with a setter.
         */
        private String sort;
        private String moduleId;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getTimeOption() {
            return timeOption;
        }

        public String getDisplayMode() {
            return displayMode;
        }

        public String getSort() {
            return sort;
        }

        public void setSort(String sort) {
            this.sort = sort;
        }

        public String getModuleId() {
            return moduleId;
        }
    }
}
