package com.dd2007.app.smartdian.okhttp3.entity.bean;

/**
 * A filter chip of the device inspection list: its name, how many tasks it holds, and whether it is chosen.
 */
public class DeviceXjScreenBean {

    public static class DataBean {
        private String name;
        private int num;
        private boolean select;

        public String getName() {
            return name;
        }

        public int getNum() {
            return num;
        }

        public boolean isSelect() {
            return select;
        }
    }
}
