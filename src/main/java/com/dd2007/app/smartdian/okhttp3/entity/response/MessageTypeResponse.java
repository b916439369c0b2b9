/*
 * Carries the filter types under BaseResponse, and each DataBean pairs a name with a select flag
 * that starts false unless it is set.
 */
package com.dd2007.app.smartdian.okhttp3.entity.response;

import com.dd2007.app.smartdian.base.BaseResponse;

import java.util.List;

/**
 * The message types a message list can be filtered by; select is the chip's on/off state.
 */
public class MessageTypeResponse extends BaseResponse {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String name;
        private boolean select;

        public String getName() {
            return name;
        }

        public boolean isSelect() {
            return select;
        }

        /**
         * This is the only setter, so toggling a chip changes this object in place, and clearing
         * the other chips' flags is left to the caller.
         */
        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}
