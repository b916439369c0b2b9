/*
 * requestTasks posts the current hid to the wait-check list URL and gives the raw response to the
 * presenter's callback, so all parsing and view updates stay in the presenter.
 */
package com.dd2007.app.smartdian.MVP.activity.work.waitCheck.waitCheckList;

import com.dd2007.app.smartdian.base.BaseApplication;
import com.dd2007.app.smartdian.base.BaseModel;
import com.dd2007.app.smartdian.base.BasePresenter;
import com.dd2007.app.smartdian.okhttp3.ApiUrls;

/**
 * Extends BaseModel and issues the network request for the pending task list.
 */
public class WaitCheckListModel extends BaseModel implements WaitCheckListContract.Model{


    public WaitCheckListModel(String className) {
        super(className);
    }

    /**
     * The callback is an inner class of BasePresenter, so it is built from a presenter instance.
     * getHid() is read on each call, so every request carries the hid current at that moment.
     */
    @Override
    public void requestTasks(BasePresenter<WaitCheckListContract.View>.ResponseCallback callback) {

        // Posts hid with connect, write and read timeouts of 60 * 1000 = 60000 ms, 60 seconds
        // each.
        initBaseOkHttpPOST().url(ApiUrls.getWaitCheckListUrl())
                .addParams("hid", BaseApplication.getHid())
                .build().connTimeOut(60 * 1000).writeTimeOut(60 * 1000).readTimeOut(60 * 1000).execute(callback);
    }
}
