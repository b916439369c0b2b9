/*
 * Sends the patrol-task request: a POST built by the base model to the patrol-task URL, with the
 * task id as the "id" parameter. The outcome goes to the given presenter callback without any
 * parsing here.
 */
package com.dd2007.app.smartdian.MVP.activity.work.patrol.patrolSonList;

import com.dd2007.app.smartdian.base.BaseModel;
import com.dd2007.app.smartdian.base.BasePresenter;
import com.dd2007.app.smartdian.okhttp3.ApiUrls;

public class PatrolSonListModelImpl extends BaseModel implements PatrolSonListContract.PatrolSonListModel {
    public PatrolSonListModelImpl(String className) {
        super(className);
    }

    @Override
    public void fetchPatrolTask(String patrolTaskId, BasePresenter<PatrolSonListContract.PatrolSonListView>.ResponseCallback responseCallback) {
        initBaseOkHttpPOST()
                .url(ApiUrls.getPatrolTaskUrl())
                .addParams("id", patrolTaskId)
                .build()
                .execute(responseCallback);
    }
}
