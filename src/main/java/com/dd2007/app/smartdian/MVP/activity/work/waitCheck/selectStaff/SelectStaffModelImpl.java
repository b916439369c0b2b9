/*
 * Sends a task's assigned leader to the server as a form POST built on the base model's request
 * setup, and delivers the outcome to the presenter's callback.
 */
package com.dd2007.app.smartdian.MVP.activity.work.waitCheck.selectStaff;

import com.blankj.utilcode.util.TimeUtils;
import com.dd2007.app.smartdian.base.BaseModel;
import com.dd2007.app.smartdian.base.BasePresenter;
import com.dd2007.app.smartdian.okhttp3.ApiUrls;
import com.zhy.http.okhttp.builder.PostFormBuilder;

public class SelectStaffModelImpl extends BaseModel implements SelectStaffContract.SelectStaffModel {

    public SelectStaffModelImpl(String tag) {
        super(tag);
    }


    /**
     * 提交派单人员
     * @param taskId
     * @param leaderId
     * @param resultCallBack
     */
    @Override
    public void submitAssignedPersonnel(String taskId, String leaderId, BasePresenter<SelectStaffContract.SelectStaffView>.ResponseCallback resultCallBack) {
        PostFormBuilder okHttpPOST = initBaseOkHttpPOST().url(ApiUrls.getAssignPersonnelUrl());

        // submitTime is the device's current time when the request is built, and type is always
        // the same fixed string.
        PostFormBuilder params = okHttpPOST
                .addParams("taskId", taskId)
                .addParams("leaderId", leaderId)
                .addParams("submitTime", TimeUtils.getNowString())
                .addParams("type", "离线");

        // Runs asynchronously, so success or failure reaches resultCallBack rather than the
        // caller.
        params.build().execute(resultCallBack);

    }
}
