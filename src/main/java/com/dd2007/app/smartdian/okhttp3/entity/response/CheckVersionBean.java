/*
 * Reads the version-check reply, whose data holds only the newest version's name.
 */
package com.dd2007.app.smartdian.okhttp3.entity.response;

import com.dd2007.app.smartdian.base.BaseResponse;

/**
 * The reply to the version check: the newest version's name.
 */
public class CheckVersionBean extends BaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Only the name is given, so any comparison with the installed version is left to the
         * caller.
         */
        private String versionName;

        public String getVersionName() {
            return versionName;
        }
    }
}
