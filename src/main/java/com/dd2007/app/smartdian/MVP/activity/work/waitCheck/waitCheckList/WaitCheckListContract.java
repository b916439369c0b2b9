/*
 * Declares the list screen's view, which receives a raw reply or falls back to the cache, and its
 * model, which issues the task request.
 */
package com.dd2007.app.smartdian.MVP.activity.work.waitCheck.waitCheckList;

import com.dd2007.app.smartdian.base.BasePresenter;
import com.dd2007.app.smartdian.base.BaseView;

public class WaitCheckListContract {
    public interface View extends BaseView{
        /**
         * Receives the reply string unparsed; the view does the parsing.
         */
        void setWaitCheckBean(String response);
        void getCacheData();
    }

    public interface Model {
        /**
         * The callback type is BasePresenter's inner ResponseCallback bound to View.
         */
        void requestTasks(BasePresenter<WaitCheckListContract.View>.ResponseCallback callback);
    }
}
