/*
 * Issues the network requests behind the main work screen. Each method builds a POST from the base
 * builder, sets its endpoint and starts it with the caller's callback. Results come only through
 * that callback; nothing is returned.
 */
package com.dd2007.app.smartdian.MVP.fragment.main_work;

import com.dd2007.app.smartdian.base.BaseApplication;
import com.dd2007.app.smartdian.base.BaseModel;
import com.dd2007.app.smartdian.base.BasePresenter;
import com.dd2007.app.smartdian.okhttp3.ApiUrls;

public class MainWorkModel extends BaseModel implements MainWorkContract.Model {

    /**
     * The tag is passed through unchanged to BaseModel.
     */
    public MainWorkModel(String tag) {
        super(tag);
    }

    @Override
    public void loadCommonFunctions(BasePresenter<MainWorkContract.View>.ResponseCallback responseCallback) {
        initBaseOkHttpPOST().url(ApiUrls.getCommonFunctionListUrl())
                .build().execute(responseCallback);
    }

    @Override
    public void loadUnreadCount(BasePresenter<MainWorkContract.View>.ResponseCallback responseCallback) {
        initBaseOkHttpPOST().url(ApiUrls.getUnreadCountUrl())
                .build().execute(responseCallback);
    }

    @Override
    public void loadModules(BasePresenter<MainWorkContract.View>.ResponseCallback responseCallback) {
        initBaseOkHttpPOST().url(ApiUrls.getModuleUrl())
                .build().execute(responseCallback);
    }

    @Override
    public void loadWorkNum(BasePresenter<MainWorkContract.View>.ResponseCallback responseCallback) {
        // Only this request sends a parameter. The hid is read from BaseApplication at call time,
        // so a changed hid is picked up by the next call.
        initBaseOkHttpPOST().url(ApiUrls.getWorkNumUrl())
                .addParams("hid", BaseApplication.getHid())
                .build().execute(responseCallback);
    }

    @Override
    public void checkAddWorkorder(BasePresenter<MainWorkContract.View>.ResponseCallback responseCallback) {
        initBaseOkHttpPOST().url(ApiUrls.getAddOrderCheckUrl())
                .build().execute(responseCallback);
    }

    @Override
    public void loadUserHid(BasePresenter<MainWorkContract.View>.ResponseCallback responseCallback) {
        initBaseOkHttpPOST().url(ApiUrls.getUserHidUrl())
                .build().execute(responseCallback);
    }

}
