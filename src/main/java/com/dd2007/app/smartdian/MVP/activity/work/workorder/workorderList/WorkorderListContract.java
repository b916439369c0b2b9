/*
 * Declares the two sides of the work-order list screen: the view methods the activity implements
 * to receive filter choices and orders, and the model call that fetches the list through a
 * presenter callback.
 */
package com.dd2007.app.smartdian.MVP.activity.work.workorder.workorderList;

import com.dd2007.app.smartdian.base.BasePresenter;
import com.dd2007.app.smartdian.base.BaseView;
import com.dd2007.app.smartdian.okhttp3.entity.dao.WorkOrderTaskBean;
import com.dd2007.app.smartdian.okhttp3.entity.dao.WorkOrderTypeListBean;

import java.util.List;

public class WorkorderListContract {
    public interface WorkorderListView extends BaseView {
        /**
         * 设置工单筛选列表
         */
        void setWorkorderFiltrate(boolean canHold, List<WorkOrderTypeListBean> typeList);

        /**
         * 设置工单列表
         */
        void setWorkorderList(List<WorkOrderTaskBean> workorderList);

        /**
         * Takes the raw server response, which the activity parses and merges off the main thread
         * before display.
         */
        void setWorkorderList(String response);
    }


    public interface WorkorderListModel {
        void requestWorkorderList(final BasePresenter<WorkorderListView>.ResponseCallback callback);
    }
}
