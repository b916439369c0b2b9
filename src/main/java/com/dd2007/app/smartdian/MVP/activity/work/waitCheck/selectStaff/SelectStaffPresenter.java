/*
 * Connects the staff-selection view to its model. submitAssignedPersonnel passes the ids on, and
 * the reply is parsed as a BaseResponse. A true state shows a success message and has the view
 * save the assignment; a false state shows the server's message.
 */
package com.dd2007.app.smartdian.MVP.activity.work.waitCheck.selectStaff;

import com.dd2007.app.smartdian.base.BasePresenter;
import com.dd2007.app.smartdian.base.BaseResponse;

import okhttp3.Call;

public class SelectStaffPresenter extends BasePresenter<SelectStaffContract.SelectStaffView> {

    private SelectStaffContract.SelectStaffModel model;

    public SelectStaffPresenter(String simpleName) {
        // The tag given here is handed to the model's base class.
        model = new SelectStaffModelImpl(simpleName);
    }


    public void submitAssignedPersonnel(String taskId,String leaderId) {
        model.submitAssignedPersonnel(taskId,leaderId, new ResponseCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
            }

            @Override
            public void onSuccess(String response, int id) {
                super.onSuccess(response, id);
                BaseResponse baseResponse = BaseResponse.parseToT(response, BaseResponse.class);
                // When parsing yields null, the method returns without showing any message.
                if (baseResponse == null ){
                    return;
                }
                if (baseResponse.isState()){
                    getView().showMsg("提交成功");
                    getView().saveAssignedPersonnelState();
                }else {
                    getView().showMsg(baseResponse.getMsg());
                }
            }
        });

    }
}
