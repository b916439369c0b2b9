/*
 * Carries a grouped-bar dataset under BaseResponse as DataBean rows, each holding an x title, a
 * label title and a list of YDataBean values.
 */
package com.dd2007.app.smartdian.okhttp3.entity.response;

import com.dd2007.app.smartdian.base.BaseResponse;

import java.util.List;

/**
 * A several-series report: one row per x position (xTitle), each with one value per series
 * (yTitle), the series in the same order in every row.
 */
public class MoreGroupBarResponseBean extends BaseResponse {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String xTitle;
        private String lableTitle;
        private List<YDataBean> yData;

        public String getXTitle() {
            return xTitle;
        }

        public String getLableTitle() {
            return lableTitle;
        }

        public List<YDataBean> getYData() {
            return yData;
        }

        public static class YDataBean {
            private String yTitle;
            /**
             * The value arrives as text and is not parsed here. For rows [Jan: A=3, B=5] and [Feb:
             * A=1, B=2], series A reads 3 and then 1, taken from index 0 of each row.
             */
            private String data;

            public String getYTitle() {
                return yTitle;
            }

            public String getData() {
                return data;
            }
        }
    }
}
