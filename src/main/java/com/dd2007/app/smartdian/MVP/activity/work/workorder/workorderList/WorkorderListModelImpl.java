/*
 * Builds and sends the POST for the pending work-order list, passing the reply or the failure
 * straight to the presenter's callback; the model keeps no state between calls.
 */
package com.dd2007.app.smartdian.MVP.activity.work.workorder.workorderList;

import com.dd2007.app.smartdian.base.BaseApplication;
import com.dd2007.app.smartdian.base.BaseModel;
import com.dd2007.app.smartdian.base.BasePresenter;
import com.dd2007.app.smartdian.okhttp3.ApiUrls;

public class WorkorderListModelImpl extends BaseModel implements WorkorderListContract.WorkorderListModel {
    /**
     * className is handed to BaseModel unchanged.
     */
    public WorkorderListModelImpl(String className) {
        super(className);
    }

    /**
     * The callback gets both success and error, so the presenter alone decides what the screen
     * shows.
     */
    @Override
    public void requestWorkorderList(final BasePresenter<WorkorderListContract.WorkorderListView>.ResponseCallback callback) {
        // Requests states 2 and 3, the same codes OrderFilterTask maps to "待办结" and "挂单中". hid
        // comes from the application.
        initBaseOkHttpPOST()
                .url(ApiUrls.getWorkorderTaskListUrl())
                .addParams("gsState", "2,3")
                .addParams("gdtime", "0")
                .addParams("hid", BaseApplication.getHid())
                .build()
                .execute(callback);
    }
}
