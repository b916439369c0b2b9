/*
 * The reply's list has no setter, so only reflection-based parsing fills data, and getData returns
 * null when the reply has no list. The screen can also build chips itself with the six-argument
 * constructor. After that only num and select can change, so a chip's ids and name stay as they
 * were created.
 */
package com.dd2007.app.smartdian.okhttp3.entity.bean;

import com.dd2007.app.smartdian.base.BaseResponse;

import java.util.List;

/**
 * One level of the device inspection list's filter (projects, their systems, or a system's
 * device types): each chip with its name, how many tasks it holds, and whether it is chosen.
 */
public class DeviceXjScreenBean extends BaseResponse {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String hid;
        private String sid;
        private String cid;
        private String name;
        private int num;
        private boolean select;

        public DataBean(String hid, String sid, String cid, String name, int num, boolean select) {
            this.hid = hid;
            this.sid = sid;
            this.cid = cid;
            this.name = name;
            this.num = num;
            this.select = select;
        }

        public String getHid() {
            return hid;
        }

        public String getSid() {
            return sid;
        }

        public String getCid() {
            return cid;
        }

        public String getName() {
            return name;
        }

        public int getNum() {
            return num;
        }

        /**
         * Replaces the count rather than adding to it, so a caller merging several sources must
         * sum them first.
         */
        public void setNum(int num) {
            this.num = num;
        }

        public boolean isSelect() {
            return select;
        }

        /**
         * Nothing here clears the other chips of the same level, so keeping a single choice is up
         * to the caller.
         */
        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}
