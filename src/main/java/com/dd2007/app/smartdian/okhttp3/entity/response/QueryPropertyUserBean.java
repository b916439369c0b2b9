/*
 * Only the nested DataBean carries data, which is a user's name and company name, both read-only
 * strings that stay null if never assigned.
 */
package com.dd2007.app.smartdian.okhttp3.entity.response;

/**
 * Property users to choose from, each with the property company they work for.
 */
public class QueryPropertyUserBean {

    public static class DataBean {
        private String companyName;
        private String name;

        public String getCompanyName() {
            return companyName;
        }

        public String getName() {
            return name;
        }
    }
}
