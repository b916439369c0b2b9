/*
 * Each loadTasks call sends a new request with a new callback, and the view may call it again for
 * every reload.
 */
package com.dd2007.app.smartdian.MVP.activity.work.waitCheck.waitCheckList;

import com.dd2007.app.smartdian.base.BasePresenter;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import okhttp3.Call;

/**
 * The pending-check list's presenter (its model is WaitCheckListModel): the server's reply goes
 * to the view unparsed; without a network the view lists its cached tasks.
 */
public class WaitCheckListPresenter extends BasePresenter<WaitCheckListContract.View> {
    private WaitCheckListContract.Model model;

    public WaitCheckListPresenter(String tag) {
        model = new WaitCheckListModel(tag);
    }

    public void loadTasks() {
        model.requestTasks(new ResponseCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // The base handling runs before the view check, so it still runs after the screen
                // has closed.
                super.onError(call, e, id);
                if (getView() == null) {
                    return;
                }
                // Only these three network exceptions fall back to the cache; any other exception
                // makes no view call.
                if (e instanceof SocketTimeoutException
                        || e instanceof ConnectException
                        || e instanceof UnknownHostException) {
                    getView().getCacheData();
                }
            }

            @Override
            public void onSuccess(String response, int id) {
                // The base onSuccess runs first, even when there is no view.
                super.onSuccess(response, id);
                if (getView() != null) {
                    getView().setWaitCheckBean(response);
                }
            }
        });
    }
}
