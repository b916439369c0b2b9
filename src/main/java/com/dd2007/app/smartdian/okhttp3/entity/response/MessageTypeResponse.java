package com.dd2007.app.smartdian.okhttp3.entity.response;

/**
 * The message types a message list can be filtered by; select is the chip's on/off state.
 */
public class MessageTypeResponse {

    public static class DataBean {
        private String name;
        private boolean select;

        public String getName() {
            return name;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}
