/*
 * Declares the callbacks the check-list screen offers its list adapter (issue row actions chosen
 * by tag, adding a photo to a standard, showing an image by url) plus an empty Model interface.
 */
package com.dd2007.app.smartdian.MVP.activity.work.waitCheck.checkList;

import com.dd2007.app.smartdian.base.BaseView;
import com.dd2007.app.smartdian.okhttp3.entity.dao.WaitCheckTaskBean;

public class CheckListContract {
    public interface CheckListView extends BaseView {
        void issueBeanClick(String tag, WaitCheckTaskBean.IssueBean bean);

        void standardAddPhoto(WaitCheckTaskBean.StandsBean standsBean);

        void imgShow(String url);
    }

    public interface Model {
    }
}
