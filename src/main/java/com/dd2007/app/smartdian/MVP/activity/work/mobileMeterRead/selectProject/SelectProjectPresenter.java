/*
 * Connects the project-selection screen to its model. loadProjects asks the model to send the
 * request. When the response arrives, it hides the progress bar, parses the body and forwards it
 * to the view.
 */
package com.dd2007.app.smartdian.MVP.activity.work.mobileMeterRead.selectProject;

import com.dd2007.app.smartdian.base.BasePresenter;
import com.dd2007.app.smartdian.base.BaseResponse;
import com.dd2007.app.smartdian.okhttp3.entity.bean.MeterSelectProjectBean;

import okhttp3.Call;
import okhttp3.Request;

public class SelectProjectPresenter extends BasePresenter<SelectProjectContract.SelectProjectView> {

    private SelectProjectContract.SelectProjectModel model;

    public SelectProjectPresenter(String className) {
        model = new SelectProjectModelImpl(className);
    }

    public void loadProjects(String userId, String search,String hd_userId_new) {
        model.loadProjects(userId, search, hd_userId_new, new ResponseCallback() {
            @Override
            public void onResponse(String s, int id) {
                super.onResponse(s, id);
                // Runs before parsing, so the progress bar is hidden even when the response is
                // then dropped.
                getView().hideProgressBar();
                // A body that fails to parse gives null and the method returns. A parsed bean
                // whose state is false is dropped too. In both cases this method shows no message
                // and leaves the list unchanged.
                MeterSelectProjectBean bean = BaseResponse.parseToT(s, MeterSelectProjectBean.class);
                if (bean == null) {
                    return;
                }
                if (bean.isState()) {
                    getView().showProjects(bean);
                }
            }

            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
            }
        });
    }
}
