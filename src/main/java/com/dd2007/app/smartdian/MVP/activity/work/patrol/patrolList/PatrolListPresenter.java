/*
 * loadPatrolTaskList posts with no extra parameters and answers through the view. On success it
 * merges each fetched task with its stored row by id, saves them all, and shows the fetched list.
 * On a connection failure it shows everything already stored instead. Other errors and refused
 * replies leave the view unchanged.
 */
package com.dd2007.app.smartdian.MVP.activity.work.patrol.patrolList;

import com.dd2007.app.smartdian.base.BaseModel;
import com.dd2007.app.smartdian.base.BasePresenter;
import com.dd2007.app.smartdian.base.BaseResponse;
import com.dd2007.app.smartdian.okhttp3.ApiUrls;
import com.dd2007.app.smartdian.okhttp3.entity.dao.PatrolTaskBean;
import com.dd2007.app.smartdian.okhttp3.entity.response.PatrolTaskListResponse;
import com.dd2007.app.smartdian.tools.DbHelper;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.List;

import okhttp3.Call;

/**
 * Fetches the user's patrol tasks and stores them, keeping the results recorded on this device;
 * without a connection the stored tasks are shown.
 */
public class PatrolListPresenter extends BasePresenter<PatrolListContract.PatrolListView> {

    private BaseModel model;

    public PatrolListPresenter(String className) {
        model = new BaseModel(className);
    }

    public void loadPatrolTaskList() {
        model.initBaseOkHttpPOST()
                .url(ApiUrls.getPatrolTaskListUrl())
                .build()
                .execute(new ResponseCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        // Only connection failures fall back to the stored table, and the whole
                        // table is handed over; for example, after a timeout the tasks saved by
                        // the last successful load are shown.
                        if (e instanceof SocketTimeoutException
                                || e instanceof ConnectException
                                || e instanceof UnknownHostException)
                            getView().setPatrolTaskList(DbHelper.getLiteOrm().query(PatrolTaskBean.class));
                    }

                    @Override
                    public void onSuccess(String response, int id) {
                        super.onSuccess(response, id);
                        PatrolTaskListResponse data = BaseResponse.parseToT(response, PatrolTaskListResponse.class);
                        // An unparsable or refused reply returns before any save, so the stored
                        // rows stay as they were.
                        if (data == null || !data.isState())
                            return;
                        for (PatrolTaskBean task : data.getData()) {
                            // The stored row with the same id is given to setUpdataData before
                            // anything is saved; a task with no stored row is saved as fetched.
                            List<PatrolTaskBean> taskBeans = DbHelper.query(PatrolTaskBean.class, "id", new String[]{task.getId()});
                            if (!taskBeans.isEmpty())
                                task.setUpdataData(taskBeans.get(0));
                        }
                        // Saved before being shown, so a later offline load returns this same
                        // merged list.
                        DbHelper.saveAll(data.getData());
                        getView().setPatrolTaskList(data.getData());
                    }
                });
    }
}
