/*
 * Sends the save as a form POST with the explanation, time and task id, and passes the raw
 * response straight to the presenter's callback.
 */
package com.dd2007.app.smartdian.MVP.activity.work.workorder.workorderPutInXB;

import com.dd2007.app.smartdian.base.BaseModel;
import com.dd2007.app.smartdian.base.BasePresenter;
import com.dd2007.app.smartdian.okhttp3.ApiUrls;

public class WorkorderPutInXBModelImpl extends BaseModel implements WorkorderPutInXBContract.WorkorderPutInXBModel {

    public WorkorderPutInXBModelImpl(String className) {
        super(className);
    }

    @Override
    public void save(String taskId, String xbMsg, String xbTime, BasePresenter<WorkorderPutInXBContract.WorkorderPutInXBView>.ResponseCallback callback) {
        // The server receives the values under the form keys xiebanmsg, xiebantime and mid; the
        // task id travels as mid.
        initBaseOkHttpPOST()
                .url(ApiUrls.getWorkorderPutInXBUrl())
                .addParams("xiebanmsg", xbMsg)
                .addParams("xiebantime", xbTime)
                .addParams("mid", taskId)
                .build().execute(callback);
    }
}
