package com.dd2007.app.smartdian.MVP.activity.work.workorder.workorderPutInSubordinate.processingResults;

import com.dd2007.app.smartdian.base.BasePresenter;
import com.dd2007.app.smartdian.base.BaseView;

/**
 * Describe:处理情况Contract
 */
public class ProcessingResultsContract {

    public interface Model {
        void loadCommonPhrases(BasePresenter<View>.ResponseCallback callback);

        void addCommonPhrase(String orderType, String cyy, BasePresenter<View>.ResponseCallback callback);
    }

    /**
     * showAddPhrase shows or hides the add-phrase link. appAddCyy receives a phrase the server has
     * accepted.
     */
    public interface View extends BaseView {
        void showAddPhrase(boolean show);

        void appAddCyy(String cyy);
    }
}
