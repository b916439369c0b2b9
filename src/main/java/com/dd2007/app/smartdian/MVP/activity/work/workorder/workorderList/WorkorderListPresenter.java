/*
 * Decides between the network and the local database for the work-order list and pushes both the
 * list and the filter setup to the view. loadData is the only entry point: it reads stored rows at
 * once when offline, and otherwise asks the model and either forwards the reply or falls back to
 * showStored.
 */
package com.dd2007.app.smartdian.MVP.activity.work.workorder.workorderList;

import com.blankj.utilcode.util.NetworkUtils;
import com.dd2007.app.smartdian.base.BasePresenter;
import com.dd2007.app.smartdian.base.BaseResponse;
import com.dd2007.app.smartdian.okhttp3.entity.dao.WorkOrderTaskBean;
import com.dd2007.app.smartdian.okhttp3.entity.dao.WorkOrderTypeListBean;
import com.dd2007.app.smartdian.okhttp3.entity.response.WorkorderTaskListResponse;
import com.dd2007.app.smartdian.tools.DbHelper;
import com.dd2007.app.smartdian.tools.UserPrefs;

import okhttp3.Call;

/**
 * Loads the pending work orders. Online, the reply goes to the screen as it came (the screen parses
 * and stores it) with the type filters from it; offline, or when the request fails, the screen
 * gets the stored orders and types. The 挂单中 state filter is offered only to users who may put
 * orders on hold (the 挂单 button).
 */
public class WorkorderListPresenter extends BasePresenter<WorkorderListContract.WorkorderListView> {
    /**
     * Built in the constructor with the screen's className; every loadData call goes through it.
     */
    private final WorkorderListContract.WorkorderListModel model;

    public WorkorderListPresenter(String className) {
        super(false);
        model = new WorkorderListModelImpl(className);
    }

    public void loadData() {
        if (!NetworkUtils.isConnected()) {
            showStored();
            return;
        }
        model.requestWorkorderList(new ResponseCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                // The view may have detached while the request ran, and showStored would then
                // dereference a null view.
                if (getView() != null) {
                    showStored();
                }
            }

            @Override
            public void onSuccess(String response, int id) {
                super.onSuccess(response, id);
                WorkorderTaskListResponse res = BaseResponse.parseToT(response, WorkorderTaskListResponse.class);
                // A reply that fails to parse or carries a false state leaves the screen as it
                // was, with neither server data nor the stored fallback.
                if (getView() == null || res == null || !res.isState()) {
                    return;
                }
                getView().setWorkorderList(response);
                // The 挂单 permission is read from the reply's orderBtnQx text here, but from
                // UserPrefs in showStored.
                getView().setWorkorderFiltrate(res.getData().getOrderBtnQx().contains("挂单"),
                        res.getData().getOrderTypeList());
            }
        });
    }

    /**
     * Reads every stored WorkOrderTaskBean and WorkOrderTypeListBean row. It calls getView()
     * without a check, so a view must be attached: onError checks this, and loadData assumes it.
     */
    private void showStored() {
        getView().setWorkorderList(DbHelper.getLiteOrm().query(WorkOrderTaskBean.class));
        getView().setWorkorderFiltrate(UserPrefs.getWorkOrderButtons().contains("挂单"),
                DbHelper.getLiteOrm().query(WorkOrderTypeListBean.class));
    }
}
