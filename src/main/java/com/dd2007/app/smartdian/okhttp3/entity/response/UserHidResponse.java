/*
 * Carries the user's projects under BaseResponse, and each DataBean is an id and name pair where
 * both fields have setters.
 */
package com.dd2007.app.smartdian.okhttp3.entity.response;

import com.dd2007.app.smartdian.base.BaseResponse;

import java.util.List;

/**
 * The projects (hid) the user works in.
 */
public class UserHidResponse extends BaseResponse {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        /**
         * getData hands out the list itself, so changing an entry's id here changes it for every
         * holder of that object.
         */
        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
