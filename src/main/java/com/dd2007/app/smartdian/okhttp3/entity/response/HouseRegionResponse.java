/*
 * Only the nested DataBean holds data, which is a single room name that is read through its getter
 * and never set here.
 */
package com.dd2007.app.smartdian.okhttp3.entity.response;

/**
 * Rooms (house numbers) of a region.
 */
public class HouseRegionResponse {

    public static class DataBean {
        private String name;

        public String getName() {
            return name;
        }
    }
}
