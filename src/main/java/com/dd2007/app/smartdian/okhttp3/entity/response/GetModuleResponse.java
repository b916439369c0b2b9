/*
 * Carries the user's modules under BaseResponse, one DataBean per module with its name, picture
 * address, link, search settings and card placement. All of a module's fields are exposed through
 * getters only, so nothing here changes them after the object is filled.
 */
package com.dd2007.app.smartdian.okhttp3.entity.response;

import com.dd2007.app.smartdian.base.BaseResponse;

import java.util.List;

/**
 * The user's modules, shown on the home grid and the work cards.
 */
public class GetModuleResponse extends BaseResponse {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * moduleUrl is a web page path or a keyword of a native screen; stateMobile picks the work card
     * (1 common, 2 approvals, 3..9 the section cards); sort matches the position of its work count.
     */
    public static class DataBean {
        private String moduleName;
        /**
         * This class gives no meaning to type, and an unset value reads as 0.
         */
        private int type;
        private String moduleUrl;
        private String pictureUrl;
        private String searchUrl;
        /**
         * If stateMobile is never assigned it reads as 0, which falls outside the 1..9 range the
         * class comment lists.
         */
        private int stateMobile;
        private String searchTitle;
        /**
         * sort pairs with GetWorkNumResponse.DataBean.getPosition, so a count with stateMobile 2
         * and position 3 belongs to the module whose stateMobile is 2 and sort is 3.
         */
        private int sort;

        public String getModuleName() {
            return moduleName;
        }

        public int getType() {
            return type;
        }

        public String getModuleUrl() {
            return moduleUrl;
        }

        public String getPictureUrl() {
            return pictureUrl;
        }

        public String getSearchUrl() {
            return searchUrl;
        }

        public int getStateMobile() {
            return stateMobile;
        }

        public String getSearchTitle() {
            return searchTitle;
        }

        public int getSort() {
            return sort;
        }
    }
}
