package com.dd2007.app.smartdian.okhttp3.entity.response;

/**
 * The reasons a work order can be put on hold (挂单类型).
 */
public class GdTypeSelectResponse {

    public static class DataBean {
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
