package com.dd2007.app.smartdian.okhttp3.entity.response;

/**
 * The modules a photo can be taken for.
 */
public class PhotoModuleResponse {

    public static class DataBean {
        private String name;

        public String getName() {
            return name;
        }
    }
}
