/*
 * Carries pending counts under BaseResponse, and each count is located by a card number and a slot
 * so it can be matched to a GetModuleResponse module.
 */
package com.dd2007.app.smartdian.okhttp3.entity.response;

import com.dd2007.app.smartdian.base.BaseResponse;

import java.util.List;

/**
 * The pending work counts of the user's modules.
 */
public class GetWorkNumResponse extends BaseResponse {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * num is the count of the module at position (its sort) on the card stateMobile; gwbiaoshi
     * marks the counts that add up to the Work tab badge.
     */
    public static class DataBean {
        /**
         * Only flagged entries add to the badge, so counts 3 (flagged), 5 (not flagged) and 2
         * (flagged) make a badge of 5.
         */
        private boolean gwbiaoshi;
        private int num;
        private int stateMobile;
        private int position;

        public boolean isGwbiaoshi() {
            return gwbiaoshi;
        }

        public int getNum() {
            return num;
        }

        public int getStateMobile() {
            return stateMobile;
        }

        public int getPosition() {
            return position;
        }
    }
}
