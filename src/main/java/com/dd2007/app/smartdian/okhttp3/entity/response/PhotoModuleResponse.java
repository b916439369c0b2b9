/*
 * Carries the photo modules under BaseResponse, each DataBean holding a display name and a web
 * form address.
 */
package com.dd2007.app.smartdian.okhttp3.entity.response;

import com.dd2007.app.smartdian.base.BaseResponse;

import java.util.List;

/**
 * The modules a photo can be taken for.
 */
public class PhotoModuleResponse extends BaseResponse {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * url is the module's web form, opened with the uploaded pictures' ids.
     */
    public static class DataBean {
        private String name;
        private String url;

        public String getName() {
            return name;
        }

        /**
         * Only the name has a setter, so the displayed name can be replaced in place while url
         * keeps its assigned value.
         */
        public void setName(String name) {
            this.name = name;
        }

        public String getUrl() {
            return url;
        }
    }
}
