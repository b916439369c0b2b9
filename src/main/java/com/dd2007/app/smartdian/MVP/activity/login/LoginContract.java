/*
 * The view that LoginPresenter reports a successful login to; refusals go through BaseView's
 * showMsg.
 */
package com.dd2007.app.smartdian.MVP.activity.login;

import com.dd2007.app.smartdian.base.BaseView;
import com.dd2007.app.smartdian.okhttp3.entity.response.LoginDataBean;

public class LoginContract {
    public interface View extends BaseView {
        void onLoginSuccess(LoginDataBean.DataBean user);
    }
}
