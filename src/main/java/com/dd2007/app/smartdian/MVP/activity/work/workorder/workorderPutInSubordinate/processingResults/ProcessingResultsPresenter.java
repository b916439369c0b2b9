/*
 * Connects the phrase screen to ProcessingResultsModel and turns replies into view calls.
 * loadCommonPhrases decides whether the add link is visible, and addCommonPhrase reports an
 * accepted phrase or shows the server's message. Every callback returns early when getView() is
 * null, so a reply that arrives after the view is detached is dropped.
 */
package com.dd2007.app.smartdian.MVP.activity.work.workorder.workorderPutInSubordinate.processingResults;

import com.dd2007.app.smartdian.base.BasePresenter;
import com.dd2007.app.smartdian.base.BaseResponse;

import okhttp3.Call;
import okhttp3.Request;

/**
 * Describe:处理情况Presenter
 */

public class ProcessingResultsPresenter extends BasePresenter<ProcessingResultsContract.View> {

    private ProcessingResultsContract.Model model;

    public ProcessingResultsPresenter(String tag) {
        super(false);
        // The model gets the view's tag, which the activity passes in as its ClassName.
        model = new ProcessingResultsModel(tag);
    }

    public void loadCommonPhrases() {
        model.loadCommonPhrases(new ResponseCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                if (getView() == null) {
                    return;
                }
                // An error whose text contains "404" shows the add link; any other error hides it.
                if (e.toString().contains("404")) {
                    getView().showAddPhrase(true);
                } else {
                    getView().showAddPhrase(false);
                }
            }

            @Override
            public void onSuccess(String response, int id) {
                super.onSuccess(response, id);
                // The view may already be detached when the reply arrives.
                if (getView() == null) {
                    return;
                }
                // A reply that cannot be parsed hides the link; otherwise the reply's state
                // decides.
                BaseResponse res = BaseResponse.parseToT(response, BaseResponse.class);
                if (res == null) {
                    getView().showAddPhrase(false);
                    return;
                }
                getView().showAddPhrase(res.isState());
            }
        });
    }

    public void addCommonPhrase(String orderType, String cyy) {
        model.addCommonPhrase(orderType, cyy, new ResponseCallback() {
            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
            }

            @Override
            public void onSuccess(String response, int id) {
                super.onSuccess(response, id);
                if (getView() == null) {
                    return;
                }
                // A reply that cannot be parsed is ignored and nothing is shown.
                BaseResponse baseResponse = BaseResponse.parseToT(response, BaseResponse.class);
                if(baseResponse == null) {
                    return;
                }
                // On success the view gets the text that was sent, not anything taken from the
                // reply; on failure the server's message is shown.
                if (baseResponse.isState()) {
                    getView().appAddCyy(cyy);
                } else {
                    getView().showMsg(baseResponse.getMsg());
                }
            }
        });
    }
}
