/*
 * Carries the login result under BaseResponse as one DataBean with the user, the user's company,
 * module codes, interface version, token and image addresses. Only userName and duty have setters,
 * so these two are the only fields a caller can change on the object after it is filled. Every
 * other field keeps whatever was assigned when the reply was read.
 */
package com.dd2007.app.smartdian.okhttp3.entity.response;

import com.dd2007.app.smartdian.base.BaseResponse;

/**
 * The login reply; its data is the logged-in user, kept in UserPrefs.
 */
public class LoginDataBean extends BaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String userId;
        private String userName;
        private String duty;
        private String sign;
        private String wyCompanyId;
        private String wyCompanyName;
        /**
         * The server's interface version, e.g. "5.8"; the screens compare it as a number.
         */
        private String android;
        /**
         * The user's module codes, e.g. "IOT".
         */
        private String modules;
        /**
         * The login's token, the address of the user's images and the user's avatar.
         */
        private String token;
        /**
         * wyUrl is the address that relative image names, such as SildePictureBean's banner names
         * and PhoneBookBean's filePath, sit under.
         */
        private String wyUrl;
        private String userIcon;

        public String getUserId() {
            return userId;
        }

        public String getUserName() {
            return userName;
        }

        /**
         * userName and duty can be replaced in place, and nothing here validates the new value.
         */
        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getDuty() {
            return duty;
        }

        public void setDuty(String duty) {
            this.duty = duty;
        }

        public String getSign() {
            return sign;
        }

        public String getWyCompanyId() {
            return wyCompanyId;
        }

        public String getWyCompanyName() {
            return wyCompanyName;
        }

        /**
         * This returns the raw string, and CommonUtils.getApiVersion parses it, falling back to 0
         * when the value is null or not a number.
         */
        public String getAndroid() {
            return android;
        }

        public String getModules() {
            return modules;
        }

        public String getToken() {
            return token;
        }

        public String getWyUrl() {
            return wyUrl;
        }

        public String getUserIcon() {
            return userIcon;
        }
    }
}
