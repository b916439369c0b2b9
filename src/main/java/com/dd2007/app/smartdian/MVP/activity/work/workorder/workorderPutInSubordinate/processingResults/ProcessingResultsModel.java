/*
 * Sends the two common-phrase requests over HTTP using the request builders from BaseModel. Each
 * method passes the presenter's callback straight to execute, so all handling of the reply happens
 * in the presenter.
 */
package com.dd2007.app.smartdian.MVP.activity.work.workorder.workorderPutInSubordinate.processingResults;

import com.dd2007.app.smartdian.base.BaseApplication;
import com.dd2007.app.smartdian.base.BaseModel;
import com.dd2007.app.smartdian.base.BasePresenter;
import com.dd2007.app.smartdian.okhttp3.ApiUrls;

/**
 * Describe:处理情况ProcessingResultsModel
 */

public class ProcessingResultsModel extends BaseModel implements ProcessingResultsContract.Model {

    public ProcessingResultsModel(String tag) {
        super(tag);
    }

    @Override
    public void loadCommonPhrases(BasePresenter<ProcessingResultsContract.View>.ResponseCallback callback) {
        // The GET carries no parameters; the presenter uses the reply only to decide whether the
        // add link shows.
        initBaseOkHttpGET()
                .url(ApiUrls.getCommonPhrasesUrl())
                .build()
                .execute(callback);
    }

    @Override
    public void addCommonPhrase(String orderType, String phrase, BasePresenter<ProcessingResultsContract.View>.ResponseCallback callback) {
        // The POST sends the phrase as neirong, the work order type, and the current user's id as
        // name.
        initBaseOkHttpPOST()
                .url(ApiUrls.getAddCommonPhraseUrl())
                .addParams("neirong", phrase)
                .addParams("orderType", orderType)
                .addParams("name", BaseApplication.getUserBean().getUserId())
                .build()
                .execute(callback);
    }
}
