/*
 * Carries a list of common-function entries under the BaseResponse fields, each entry holding a
 * numeric type code and a display name.
 */
package com.dd2007.app.smartdian.okhttp3.entity.response;

import com.dd2007.app.smartdian.base.BaseResponse;

import java.util.List;

/**
 * The common functions of servers older than interface 1.4: type 1 arrears, 2 work orders.
 */
public class CommonFunctionListBean extends BaseResponse {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        /**
         * The type has no setter, and if it is never assigned it stays 0, which is neither of the
         * codes the class comment lists.
         */
        private int type;
        private String name;

        public int getType() {
            return type;
        }

        public String getName() {
            return name;
        }
    }
}
