/*
 * Carries the work-order list reply under BaseResponse as one DataBean that bundles the pending
 * orders with six lookup sets. DbHelper has a save method for each part: saveWorkOrderTaskList
 * stores the orders and saveOrderPtcanshu stores the completion settings. The four lookup lists go
 * through methods that first empty their tables and then store the new rows.
 */
package com.dd2007.app.smartdian.okhttp3.entity.response;

import com.dd2007.app.smartdian.base.BaseResponse;
import com.dd2007.app.smartdian.okhttp3.entity.dao.WorkOrderPropectListBean;
import com.dd2007.app.smartdian.okhttp3.entity.dao.WorkOrderPtcanshuBean;
import com.dd2007.app.smartdian.okhttp3.entity.dao.WorkOrderTaskBean;
import com.dd2007.app.smartdian.okhttp3.entity.dao.WorkOrderTslbListBean;
import com.dd2007.app.smartdian.okhttp3.entity.dao.WorkOrderTypeListBean;
import com.dd2007.app.smartdian.okhttp3.entity.dao.WorkWupinListBean;

import java.util.List;

/**
 * The pending work orders with the lookups the work-order screens cache: the action buttons
 * (a comma list), the completion settings, repair projects, materials, orderTslbList and types.
 */
public class WorkorderTaskListResponse extends BaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * saveWorkOrderTaskList only inserts or replaces by id, while clearWorkOrderTaskList
         * empties the table first. Calling the two in that order leaves exactly this list stored.
         */
        private List<WorkOrderTaskBean> orderList;
        /**
         * This is one comma-separated string, so "a,b" splits into the two codes a and b.
         */
        private String orderBtnQx;
        /**
         * This is a single settings object rather than a list. saveOrderPtcanshu stores it with
         * save, which replaces the row with the same id instead of emptying the table.
         */
        private WorkOrderPtcanshuBean orderPtcanshu;
        private List<WorkOrderPropectListBean> orderPropectList;
        private List<WorkWupinListBean> wupinList;
        private List<WorkOrderTslbListBean> orderTslbList;
        private List<WorkOrderTypeListBean> orderTypeList;

        public List<WorkOrderTaskBean> getOrderList() {
            return orderList;
        }

        public String getOrderBtnQx() {
            return orderBtnQx;
        }

        public WorkOrderPtcanshuBean getOrderPtcanshu() {
            return orderPtcanshu;
        }

        public List<WorkOrderPropectListBean> getOrderPropectList() {
            return orderPropectList;
        }

        public List<WorkWupinListBean> getWupinList() {
            return wupinList;
        }

        public List<WorkOrderTslbListBean> getOrderTslbList() {
            return orderTslbList;
        }

        public List<WorkOrderTypeListBean> getOrderTypeList() {
            return orderTypeList;
        }
    }
}
