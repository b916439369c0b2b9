/*
 * Rows arrive with id and name, and select stays false unless the parsed JSON or setSelect sets
 * it, so the ticks live only in this object.
 */
package com.dd2007.app.smartdian.okhttp3.entity.bean;

import com.dd2007.app.smartdian.base.BaseResponse;

import java.util.List;

/**
 * The user's projects to filter the meter readings by; select is the row's tick on the screen.
 */
public class MeterSelectProjectBean extends BaseResponse {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private String name;
        private boolean select;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public boolean getSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}
