/*
 * Carries the hold reasons under BaseResponse as id and text pairs that have getters but no
 * setters.
 */
package com.dd2007.app.smartdian.okhttp3.entity.response;

import com.dd2007.app.smartdian.base.BaseResponse;

import java.util.List;

/**
 * The reasons a work order can be put on hold (挂单类型).
 */
public class GdTypeSelectResponse extends BaseResponse {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        /**
         * The id identifies a reason and the text is its label, and both are null if never
         * assigned.
         */
        private String id;
        private String text;

        public String getId() {
            return id;
        }

        public String getText() {
            return text;
        }
    }
}
