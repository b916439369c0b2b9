/*
 * Carries the phone book under BaseResponse as PersonListBeans that hold a name, a department and
 * an avatar path, all read-only strings.
 */
package com.dd2007.app.smartdian.okhttp3.entity.response;

import com.dd2007.app.smartdian.base.BaseResponse;

import java.util.List;

/**
 * The phone book: the company's people. filePath is the avatar, relative to the image host.
 */
public class PhoneBookBean extends BaseResponse {
    private List<PersonListBean> data;

    public List<PersonListBean> getData() {
        return data;
    }

    public static class PersonListBean {
        private String userName;
        private String deptName;
        /**
         * filePath is relative, so on its own it is not a loadable address, and LoginDataBean's
         * wyUrl supplies the image address it sits under.
         */
        private String filePath;

        public String getUserName() {
            return userName;
        }

        public String getDeptName() {
            return deptName;
        }

        public String getFilePath() {
            return filePath;
        }
    }
}
