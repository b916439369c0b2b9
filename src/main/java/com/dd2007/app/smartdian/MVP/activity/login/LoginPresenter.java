/*
 * Posts the login name and password, then parses the reply into a LoginDataBean. A reply with
 * state true passes its user to the view's onLoginSuccess; any other reply ends in showMsg.
 */
package com.dd2007.app.smartdian.MVP.activity.login;

import com.dd2007.app.smartdian.base.BaseModel;
import com.dd2007.app.smartdian.base.BasePresenter;
import com.dd2007.app.smartdian.base.BaseResponse;
import com.dd2007.app.smartdian.okhttp3.ApiUrls;
import com.dd2007.app.smartdian.okhttp3.entity.response.LoginDataBean;

/**
 * Sends the login name and password; a refused login shows the server's message.
 */
public class LoginPresenter extends BasePresenter<LoginContract.View> {
    private final BaseModel model;

    public LoginPresenter(String tag) {
        super(true, tag);
        // The model's requests carry the same tag as the presenter.
        model = new BaseModel(tag);
    }

    public void login(String loginName, String password) {
        model.initBaseOkHttpPOST()
                .url(ApiUrls.getApiUrl(ApiUrls.LOGIN))
                .addParams("loginName", loginName)
                .addParams("password", password)
                .build()
                .execute(new ResponseCallback() {
                    @Override
                    public void onSuccess(String response, int id) {
                        super.onSuccess(response, id);
                        // Once the screen has detached there is no view, so a late reply is
                        // dropped.
                        if (getView() == null) return;
                        LoginDataBean bean = BaseResponse.parseToT(response, LoginDataBean.class);
                        if (bean != null && bean.isState()) {
                            getView().onLoginSuccess(bean.getData());
                        } else {
                            // A null bean means the reply could not be parsed, so it shows a fixed
                            // message instead of the server's.
                            getView().showMsg(bean == null ? "数据解析异常" : bean.getMsg());
                        }
                    }
                });
    }
}
